/*
 * Implements saving an integral amount for a publish id as one form post through HttpClient. The
 * observer from the constructor gets the PointResult or the failure Exception via notifyObservers.
 */
package zjn.com.net.api.impl;

import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Observer;

import zjn.com.net.HttpClient;
import zjn.com.net.api.IntegralApi;
import zjn.com.net.model.response.PointResult;

public class IntegralApiImpl extends ApiObservable implements IntegralApi {

    public IntegralApiImpl(Observer observer) {
        super(observer);
    }

    @Override
    public void saveIntegral(String publishId,int integral) {
        HashMap<String,Object> param = new HashMap<>();
        param.put("publishId",publishId);
        // The amount travels under the form key saveIntegral, not integral, e.g. ("p1", 5) sends
        // publishId=p1 and saveIntegral=5.
        param.put("saveIntegral",integral);
        HttpClient.postForm("http://203.0.113.10:8097/market/integral/saveIntegral",param,
                new HttpClient.Callback<PointResult>() {

                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (observer != null) {
                            notifyObservers(e);
                        }
                    }

                    @Override
                    public void onSuccess(PointResult pointResult) {
                        if (observer != null) {
                            notifyObservers(pointResult);
                        }
                    }
                });
    }
}
