/*
 * Implements the paged PDF introduction query as a form post with pageNum and pageSize. The
 * CompanyBusinessResult or the failure Exception goes to the constructor's observer via
 * notifyObservers.
 */
package zjn.com.net.api.impl;

import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Observer;

import zjn.com.net.HttpClient;
import zjn.com.net.api.LargeEventApi;
import zjn.com.net.model.response.CompanyBusinessResult;

public class LargeEventApiImpl extends ApiObservable implements LargeEventApi {
    public LargeEventApiImpl(Observer observer) {
        super(observer);
    }

    @Override
    public void getPdfIntroduceList(int pageNum, int pageSize) {
        HashMap<String, Object> param = new HashMap();
        param.put("pageNum", pageNum);
        param.put("pageSize", pageSize);
        // Paging goes in the form body rather than the URL, e.g. (1, 10) sends pageNum=1 and
        // pageSize=10.
        HttpClient.postForm("http://203.0.113.10:8097/market/largeEvent/pdfIntroduceList", param,
                new HttpClient.Callback<CompanyBusinessResult>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (observer != null) {
                            notifyObservers(e);
                        }
                    }

                    @Override
                    public void onSuccess(CompanyBusinessResult companyBusinessResult) {
                        if (observer != null) {
                            notifyObservers(companyBusinessResult);
                        }
                    }
                });
    }
}
