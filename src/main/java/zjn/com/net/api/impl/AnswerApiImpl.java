/*
 * Implements the answer (答题) calls by sending HTTP requests through HttpClient to fixed endpoints
 * on one host and handing each outcome to the observer given at construction. The GET calls build
 * their query strings by concatenation. addSubject posts the request as JSON made by Gson, and
 * getSubjectAuditList posts a form map. Each callback passes either the Exception or the typed
 * result to notifyObservers, so an observer gets both through the same update and must tell them
 * apart by the argument's type. Nothing is returned to the caller, and the inherited observer is
 * the only state kept.
 */
package zjn.com.net.api.impl;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Observer;

import zjn.com.net.HttpClient;
import zjn.com.net.api.AnswerApi;
import zjn.com.net.model.request.CommitSubjectRequest;
import zjn.com.net.model.response.AddSubjectResult;
import zjn.com.net.model.response.AnswerContentResult;
import zjn.com.net.model.response.AnswerHistoryResult;
import zjn.com.net.model.response.AnswerQuesListResult;
import zjn.com.net.model.response.AnswerQuestionNumResult;
import zjn.com.net.model.response.AnswerRecordListResult;
import zjn.com.net.model.response.CommitAnswerResult;

public class AnswerApiImpl extends ApiObservable implements AnswerApi {
    /**
     * Hands the observer to ApiObservable, which registers it only when it is non-null; with null,
     * no callback in this class notifies anyone.
     */
    public AnswerApiImpl(Observer observer) {
        super(observer);
    }

    @Override
    public void getAnswerRecord() {
        // A plain GET with no query. The callback's type argument names the result class that the
        // observer will receive.
        HttpClient.get("http://203.0.113.10:8097/market/answerTitle/answerRecord",
                new HttpClient.Callback<AnswerQuestionNumResult>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        // Checks the observer field, not the registered list, so observers added
                        // later through addObserver get nothing when the constructor was given
                        // null.
                        if (observer != null) {
                            notifyObservers(e);
                        }
                    }

                    @Override
                    public void onSuccess(AnswerQuestionNumResult answerQuestionNumResult) {
                        if (observer != null) {
                            // notifyObservers from ApiObservable sets the changed flag first, so
                            // Observable does not drop this result.
                            notifyObservers(answerQuestionNumResult);
                        }
                    }
                });
    }

    @Override
    public void getAnswerTitleList(int pageSize, int pageNum, int subType) {
        // Query values come from int concatenation in argument order, e.g. (10, 1, 2) gives
        // ?pageSize=10&pageNum=1&subType=2.
        HttpClient.get("http://203.0.113.10:8097/market/answerTitle/answerTitleList" + "?pageSize=" + pageSize + "&pageNum=" + pageNum + "&" + "subType=" + subType,
                new HttpClient.Callback<AnswerQuesListResult>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (observer != null) {
                            notifyObservers(e);
                        }
                    }

                    @Override
                    public void onSuccess(AnswerQuesListResult answerQuesListResult) {
                        if (observer != null) {
                            notifyObservers(answerQuesListResult);
                        }
                    }
                });
    }


    @Override
    public void getAnswerRecordList(int subType, int pageSize, int pageNum) {
        // The arguments arrive as (subType, pageSize, pageNum) but go into the URL in another
        // order: (2, 10, 1) gives ?pageSize=10&pageNum=1&subType=2.
        HttpClient.get("http://203.0.113.10:8097/market/answerTitle/answerRecordList" + "?pageSize=" + pageSize + "&pageNum=" + pageNum +
                        "&" + "subType=" + subType,
                new HttpClient.Callback<AnswerRecordListResult>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (observer != null) {
                            notifyObservers(e);
                        }
                    }

                    @Override
                    public void onSuccess(AnswerRecordListResult answerRecordListResult) {
                        if (observer != null) {
                            notifyObservers(answerRecordListResult);
                        }
                    }
                });
    }


    @Override
    public void getSubjectList(String answerTitleId, int pageSize, int pageNum) {
        // answerTitleId is appended as given after the paging values; a null id becomes the text
        // "null".
        HttpClient.get("http://203.0.113.10:8097/market/answerTitle/subjectList" + "?pageSize=" + pageSize + "&pageNum=" + pageNum + "&answerTitleId=" + answerTitleId,
                new HttpClient.Callback<AnswerContentResult>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (observer != null) {
                            notifyObservers(e);
                        }
                    }

                    @Override
                    public void onSuccess(AnswerContentResult answerContentResult) {
                        if (observer != null) {
                            notifyObservers(answerContentResult);
                        }
                    }
                });
    }

    @Override
    public void submitAnswers(String answerTitleId, double answers, int subType) {
        // The submission travels as a GET. answers is a double, so 85 appears as answers=85.0 in
        // the query.
        HttpClient.get("http://203.0.113.10:8097/market/answerTitle/answersSubmit" + "?answerTitleId=" + answerTitleId + "&answers=" + answers + "&subType=" + subType,
                new HttpClient.Callback<CommitAnswerResult>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (observer != null) {
                            notifyObservers(e);
                        }
                    }

                    @Override
                    public void onSuccess(CommitAnswerResult commitAnswerResult) {
                        if (observer != null) {
                            // An observer has to check whether it got a CommitAnswerResult or an
                            // Exception to know how the submission ended.
                            notifyObservers(commitAnswerResult);
                        }
                    }

                });
    }

    @Override
    public void addSubject(CommitSubjectRequest commitSubjectRequest) {
        // A fresh Gson instance builds the JSON body from the CommitSubjectRequest object.
        Gson gson = new Gson();
        String requestBody = gson.toJson(commitSubjectRequest);
        // The JSON string is passed straight to postJson, and the reply is typed AddSubjectResult.
        HttpClient.postJson("http://203.0.113.10:8097/market/answerTitle/addAPPSubject", requestBody, new HttpClient.Callback<AddSubjectResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (observer != null) {
                    notifyObservers(e);
                }
            }

            @Override
            public void onSuccess(AddSubjectResult addSubjectResult) {
                if (observer != null) {
                    notifyObservers(addSubjectResult);
                }
            }
        });
    }

    @Override
    public void getSubjectAuditList(String type, String title, int pageSize) {
        // These parameters go in a map, not in the URL. HashMap accepts null for type or title;
        // what is sent then is up to HttpClient.postForm.
        HashMap<String,Object> param = new HashMap<>();
        param.put("type",type);
        param.put("title",title);
        param.put("pageSize",pageSize);
        // This is the only call in the class that sends a form post; the other non-JSON calls use
        // GET.
        HttpClient.postForm("http://203.0.113.10:8097/market/answerTitle/showSubjectAuditList",param,new HttpClient.Callback<AnswerHistoryResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (observer != null) {
                    notifyObservers(e);
                }
            }

            @Override
            public void onSuccess(AnswerHistoryResult answerHistoryResult) {
                if (observer != null) {
                    notifyObservers(answerHistoryResult);
                }
            }
        });
    }
}
