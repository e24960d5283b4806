/*
 * Implements adding and cancelling a collection or praise (收藏/点赞) and reading an item's counts
 * through HttpClient. Adding posts Gson JSON, cancelling posts a form map, and the count query is
 * a GET keyed by esId. Before notifying, add and cancel both stamp the collectionOrPraise flag
 * onto the result, so the observer learns which kind of mark the reply is about. Failures reach
 * the same observer as the Exception itself.
 */
package zjn.com.net.api.impl;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Observer;

import zjn.com.net.HttpClient;
import zjn.com.net.api.CollectionApi;
import zjn.com.net.model.request.CollectionRequst;
import zjn.com.net.model.response.CancleCollectionResult;
import zjn.com.net.model.response.CollectionResult;
import zjn.com.net.model.response.QueryCollectionNumResult;

public class CollectionApiImpl extends ApiObservable implements CollectionApi {
    public CollectionApiImpl(Observer observer) {
        super(observer);
    }

    @Override
    public void addCollection(CollectionRequst collectionRequest) {
        // Gson builds the JSON body from the request object.
        Gson gson = new Gson();
        String requestBody = gson.toJson(collectionRequest);
        HttpClient.postJson("http://203.0.113.10:8097/market/favorite/collectionInformation", requestBody,
                new HttpClient.Callback<CollectionResult>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (observer != null) {
                            notifyObservers(e);
                        }
                    }

                    @Override
                    public void onSuccess(CollectionResult collectionResult) {
                        if (observer != null) {
                            // getCollectionOrPraise is read when the reply arrives, not when the
                            // call is made, so a change to the request in between shows up in the
                            // stamped type.
                            collectionResult.setType(collectionRequest.getCollectionOrPraise());
                            notifyObservers(collectionResult);
                        }
                    }
                });
    }

    @Override
    public void cancelCollection(String esId, int collectionOrPraise) {
        // The form carries esId and collectionOrPraise, e.g. ("abc", 1) gives esId=abc and
        // collectionOrPraise=1.
        HashMap<String, Object> param = new HashMap<>();
        param.put("esId", esId);
        param.put("collectionOrPraise", collectionOrPraise);
        HttpClient.postForm("http://203.0.113.10:8097/market/favorite/deleteCollection", param,
                new HttpClient.Callback<CancleCollectionResult>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (observer != null) {
                            notifyObservers(e);
                        }
                    }

                    @Override
                    public void onSuccess(CancleCollectionResult cancleCollectionResult) {
                        if (observer != null) {
                            // Stamps the flag passed to this method, which the anonymous callback
                            // captures, so the observer gets it together with the reply.
                            cancleCollectionResult.setType(collectionOrPraise);
                            notifyObservers(cancleCollectionResult);
                        }
                    }
                });
    }

    @Override
    public void getCollectionNum(String esId) {
        // esId is appended as given, so a null id queries esId=null.
        HttpClient.get("http://203.0.113.10:8097/market/favorite/collectionPraiseInfo"+"?esId="+esId,
                new HttpClient.Callback<QueryCollectionNumResult>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (observer != null) {
                            notifyObservers(e);
                        }
                    }

                    @Override
                    public void onSuccess(QueryCollectionNumResult queryCollectionNumResult) {
                        if (observer != null) {
                            notifyObservers(queryCollectionNumResult);
                        }
                    }
                });
    }
}
