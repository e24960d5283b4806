/*
 * Asks the system endpoint for the current app version with one GET that has no parameters, and
 * passes either the exception or the parsed UpdateResult to notifyObservers; with no observer set,
 * the outcome is dropped.
 */
package zjn.com.net.api.impl;

import com.squareup.okhttp.Request;

import java.util.Observer;

import zjn.com.net.HttpClient;
import zjn.com.net.api.ActionApi;
import zjn.com.net.model.response.UpdateResult;

public class UpdateApiImpl extends ApiObservable implements ActionApi {
    public UpdateApiImpl(Observer observer) {
        super(observer);
    }

    @Override
    public void checkAppUpdate() {
        HttpClient.get("http://203.0.113.10:8097/market/sys/appUpdateVersion", new HttpClient.Callback<UpdateResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (observer != null) {
                    notifyObservers(e);
                }
            }

            @Override
            public void onSuccess(UpdateResult response) {
                if (observer != null) {
                    notifyObservers(response);
                }
            }
        });
    }
}
