/*
 * Implements saving a statistics record as an HTTP GET through HttpClient. The AnalysisResult or
 * the failure Exception is reported to the constructor's observer.
 */
package zjn.com.net.api.impl;

import com.squareup.okhttp.Request;

import java.util.Observer;

import zjn.com.net.HttpClient;
import zjn.com.net.api.StatisticsApi;
import zjn.com.net.model.response.AnalysisResult;

public class StatisticsApiImpl extends ApiObservable implements StatisticsApi{
    public StatisticsApiImpl(Observer observer) {
        super(observer);
    }

    @Override
    public void saveStatistics(int type,long wasteTime) {
        // The save is sent as a GET: type 2 with wasteTime 1500 gives ?type=2&wasteTime=1500, and
        // the long is written in full.
        HttpClient.get("http://203.0.113.10:8097/market/statistical/save"+"?type="+type+"&wasteTime="+wasteTime,
                new HttpClient.Callback<AnalysisResult>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (observer != null) {
                           notifyObservers(e);
                        }
                    }

                    @Override
                    public void onSuccess(AnalysisResult analysisResult) {
                        if (observer != null) {
                            notifyObservers(analysisResult);
                        }
                    }
                });
    }
}
