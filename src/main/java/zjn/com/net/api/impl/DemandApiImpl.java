/*
 * Sends the demand publish, edit and detail requests and passes each outcome to notifyObservers.
 * Each method builds its address and hands HttpClient a callback typed to the expected reply. That
 * callback forwards either the exception or the parsed result object, so an observer has to check
 * which type it received. The only thing the methods share is the observer passed up to
 * ApiObservable by the constructor, and they can be called in any order.
 */
package zjn.com.net.api.impl;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.Observer;

import zjn.com.net.HttpClient;
import zjn.com.net.api.DemandApi;
import zjn.com.net.model.request.ReleaseDemandRequest;
import zjn.com.net.model.response.DemandInfoResult;
import zjn.com.net.model.response.EditDemandResult;
import zjn.com.net.model.response.ReleaseDemandResult;

public class DemandApiImpl extends ApiObservable implements DemandApi {
    public DemandApiImpl(Observer observer) {
        super(observer);
    }


    @Override
    public void releaseDemand(ReleaseDemandRequest request) {
        String url = "http://203.0.113.10:8097/market/publish/releaseDemand";
        HttpClient.postJson(url,new Gson().toJson(request), new HttpClient.Callback<ReleaseDemandResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                // Both callbacks check the observer first, so with a null observer the outcome is
                // dropped without any report.
                if (observer != null) {
                    notifyObservers(e);
                }
            }

            @Override
            public void onSuccess(ReleaseDemandResult response) {
                if (observer != null) {
                    notifyObservers(response);
                }
            }

        });
    }

    @Override
    public void updateDemand(ReleaseDemandRequest request) {
        String url = "http://203.0.113.10:8097/market/publish/updateDemand";
        // Takes the same request type as releaseDemand but posts to the update path and parses the
        // reply as EditDemandResult.
        HttpClient.postJson(url,new Gson().toJson(request), new HttpClient.Callback<EditDemandResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (observer != null) {
                    notifyObservers(e);
                }
            }

            @Override
            public void onSuccess(EditDemandResult response) {
                if (observer != null) {
                    notifyObservers(response);
                }
            }

        });
    }

    @Override
    public void getDemandDetail(int publishId) {
        // The id goes into the path rather than the query string, so publishId 42 makes the
        // address end in /publish/42.
        String url = "http://203.0.113.10:8097/market/publish/"+publishId;
        HttpClient.get(url, new HttpClient.Callback<DemandInfoResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (observer != null) {
                    notifyObservers(e);
                }
            }

            @Override
            public void onSuccess(DemandInfoResult response) {
                if (observer != null) {
                    notifyObservers(response);
                }
            }

        });
    }
}
