/*
 * Implements the information (资讯) calls: category lists by type, search within a category, detail
 * by id, and saving or removing a customized category. Reads are HTTP GETs. The customization
 * changes are form posts that carry the id both in the path and as a form field. getClassList and
 * searchInformation stamp the requested type onto their results before notifying, so the observer
 * receives the type with the data. Every failure reaches the observer as the Exception.
 */
package zjn.com.net.api.impl;

import android.net.Uri;

import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Observer;

import zjn.com.net.HttpClient;
import zjn.com.net.api.InformationApi;
import zjn.com.net.model.response.DelectClassListResult;
import zjn.com.net.model.response.InformationClassListResult;
import zjn.com.net.model.response.InformationDetailResult;
import zjn.com.net.model.response.InformationListResult;
import zjn.com.net.model.response.SaveClassListResult;

public class InformationApiImpl extends ApiObservable implements InformationApi {
    public InformationApiImpl(Observer observer) {
        super(observer);
    }

    @Override
    public void getClassList(int type) {
        // The int type is appended directly, e.g. 2 gives ?type=2.
        HttpClient.get("http://203.0.113.10:8097/market/classification/queryClassList" + "?type=" + type,
                new HttpClient.Callback<InformationClassListResult>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (observer != null) {
                            notifyObservers(e);
                        }
                    }

                    @Override
                    public void onSuccess(InformationClassListResult informationClassListResult) {
                        if (observer != null) {
                            // The captured type is set on the result only when there is an
                            // observer to receive it.
                            informationClassListResult.setType(type);
                            notifyObservers(informationClassListResult);
                        }
                    }
                });
    }

    @Override
    public void searchInformation(String category, String searchContent, int type, int pageSize) {
        // category is a path segment and the rest are query parameters, the typed searchContent
        // encoded. For example, ("a", "b", 1, 10) gives .../query/a?searchContent=b&type=1&pageSize=10.
        HttpClient.get("http://203.0.113.10:8097/market/information/query/" + category + "?searchContent=" + Uri.encode(searchContent)
                        + "&type=" + type + "&pageSize=" + pageSize,
                new HttpClient.Callback<InformationListResult>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (observer != null) {
                            notifyObservers(e);
                        }
                    }

                    @Override
                    public void onSuccess(InformationListResult informationListResult) {
                        if (observer != null) {
                            // Stamps the result the same way as getClassList, using the type this
                            // search was made for.
                            informationListResult.setType(type);
                            notifyObservers(informationListResult);
                        }
                    }
                });
    }

    @Override
    public void getInformationDetail(int informationId) {
        // informationId is an int path segment: 42 gives .../market/information/42.
        HttpClient.get("http://203.0.113.10:8097/market/information/" + informationId,
                new HttpClient.Callback<InformationDetailResult>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (observer != null) {
                            notifyObservers(e);
                        }
                    }

                    @Override
                    public void onSuccess(InformationDetailResult informationDetailResult) {
                        if (observer != null) {
                            notifyObservers(informationDetailResult);
                        }
                    }
                });
    }

    @Override
    public void deleteClassCustomized(int id) {
        // The id goes into the form map and also into the path: 7 posts to
        // .../delClassCustomized/7 with id=7.
        HashMap<String, Object> cancelCriteria = new HashMap();
        cancelCriteria.put("id", id);
        HttpClient.postForm("http://203.0.113.10:8097/market/classification/delClassCustomized/" + id, cancelCriteria,
                new HttpClient.Callback<DelectClassListResult>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (observer != null) {
                            notifyObservers(e);
                        }
                    }

                    @Override
                    public void onSuccess(DelectClassListResult delectClassListResult) {
                        if (observer != null) {
                            // No type stamp here; the observer sees only the
                            // DelectClassListResult.
                            notifyObservers(delectClassListResult);
                        }
                    }
                });
    }

    @Override
    public void saveClassCustomized(int id) {
        HashMap<String, Object> saveCriteria = new HashMap();
        saveCriteria.put("id", id);
        // Mirrors deleteClassCustomized with the saveClassCustomized path: 7 posts to
        // .../saveClassCustomized/7 with id=7.
        HttpClient.postForm("http://203.0.113.10:8097/market/classification/saveClassCustomized/" + id, saveCriteria,
                new HttpClient.Callback<SaveClassListResult>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (observer != null) {
                            notifyObservers(e);
                        }
                    }

                    @Override
                    public void onSuccess(SaveClassListResult saveClassListResult) {
                        if (observer != null) {
                            notifyObservers(saveClassListResult);
                        }
                    }
                });
    }
}
