/*
 * Requests the riverside statistics for one type and forwards either the exception or the parsed
 * PointResult to notifyObservers.
 */
package zjn.com.net.api.impl;

import com.squareup.okhttp.Request;

import java.util.Observer;

import zjn.com.net.HttpClient;
import zjn.com.net.api.QueryApi;
import zjn.com.net.model.response.PointResult;

public class RiversideStatisticsApiImpl extends ApiObservable implements QueryApi {

    public RiversideStatisticsApiImpl(Observer observer) {
        super(observer);
    }

    @Override
    public void query(String type) {
        // type is concatenated without encoding, so a null type is sent as the text null, and
        // characters such as & or spaces must not appear in it.
        String url = "http://203.0.113.10:8097/market/project/riversideStatisticsSenior?type=" + type;
        HttpClient.get(url, new HttpClient.Callback<PointResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (observer != null) {
                    notifyObservers(e);
                }
            }

            @Override
            public void onSuccess(PointResult response) {
                if (observer != null) {
                    notifyObservers(response);
                }
            }
        });
    }
}
