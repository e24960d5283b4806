/*
 * Fetches a notice list or a single notice and passes each outcome, either the exception or the
 * parsed result, to notifyObservers. The two methods are independent GETs that share only the
 * observer set up through ApiObservable.
 */
package zjn.com.net.api.impl;

import com.squareup.okhttp.Request;

import java.util.Observer;

import zjn.com.net.HttpClient;
import zjn.com.net.api.DetailApi;
import zjn.com.net.model.response.NoticeNewsDetailResult;
import zjn.com.net.model.response.NoticeNewsResult;

public class NoticeApiImpl extends ApiObservable implements DetailApi {
    public NoticeApiImpl(Observer observer) {
        super(observer);
    }

    @Override
    public void loadList(int type,int status,int pageSize) {
        // The query order differs from the argument order: loadList(1, 0, 20) gives
        // status=0&pageSize=20&type=1.
        String url = "http://203.0.113.10:8097/market/notice/queryNoticeList?"
                +"status="+status
                +"&"+"pageSize="+pageSize
                +"&"+"type="+type;
        HttpClient.get(url, new HttpClient.Callback<NoticeNewsResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (observer != null) {
                    notifyObservers(e);
                }
            }

            @Override
            public void onSuccess(NoticeNewsResult response) {
                if (observer != null) {
                    notifyObservers(response);
                }
            }

        });
    }

    @Override
    public void loadDetail(int id) {
        // The notice id forms the last path segment, so loadDetail(7) requests an address ending
        // in /notice/7.
        String url = "http://203.0.113.10:8097/market/notice/"+id;
        HttpClient.get(url, new HttpClient.Callback<NoticeNewsDetailResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (observer != null) {
                    notifyObservers(e);
                }
            }

            @Override
            public void onSuccess(NoticeNewsDetailResult response) {
                if (observer != null) {
                    notifyObservers(response);
                }
            }

        });
    }
}
