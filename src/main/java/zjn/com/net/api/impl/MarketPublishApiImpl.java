/*
 * Talks to the market publish endpoints: demand lists, demand detail by id or by group, tagging a
 * result and adding an evaluation. Every method follows one pattern. It builds the request, gives
 * HttpClient a callback typed to the expected result, and forwards either the exception or the
 * parsed object to notifyObservers when the observer field is set. The file uses three request
 * styles: query-string GETs built by concatenation, a form post from a map, and a JSON post from a
 * Gson-serialized object. The methods keep no state between calls.
 */
package zjn.com.net.api.impl;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

import zjn.com.net.HttpClient;
import zjn.com.net.api.AppealApi;
import zjn.com.net.model.request.AppealRequst;
import zjn.com.net.model.response.AppealResult;
import zjn.com.net.model.response.MarketInfoDetailResult;
import zjn.com.net.model.response.MarketInfoListNewResult;
import zjn.com.net.model.response.MarketInfoListResult;
import zjn.com.net.model.response.MarkingFilaResult;
import zjn.com.net.model.response.ProjectInfoResult;

public class MarketPublishApiImpl extends ApiObservable implements AppealApi {
    public MarketPublishApiImpl(Observer observer) {
        super(observer);
    }

    @Override
    public void loadDemandList(int listStatus, int listType, int pageSize, int pageNum) {
        // Parameters are joined as plain text without encoding, which is enough for ints;
        // loadDemandList(1, 2, 10, 1) gives listStatus=1&listType=2&pageSize=10&pageNum=1.
        String url = "http://203.0.113.10:8097/market/publish/queryDemandList?"
                +"listStatus="+listStatus
                +"&"+"listType="+listType
                +"&"+"pageSize="+pageSize
                +"&"+"pageNum="+pageNum;
        HttpClient.get(url, new HttpClient.Callback<MarketInfoListResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                // In every method of this class, a null observer means both failures and results
                // are discarded.
                if (observer != null) {
                    notifyObservers(e);
                }
            }

            @Override
            public void onSuccess(MarketInfoListResult response) {

                if (observer != null) {
                    notifyObservers(response);
                }
            }
        });
    }

    @Override
    public void loadDemandListNew(int listStat ,int listStatus, int listType, int pageNum) {
        String url = "http://203.0.113.10:8097/market/publish/queryDemandList?"
                +"listStatus="+listStatus
                +"&"+"listType="+listType
                +"&"+"pageNum="+pageNum
                +"&"+"listStat="+listStat;
        HttpClient.get(url, new HttpClient.Callback<MarketInfoListNewResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (observer != null) {
                    notifyObservers(e);
                }
            }

            @Override
            public void onSuccess(MarketInfoListNewResult response) {

                if (observer != null) {
                    notifyObservers(response);
                }
            }
        });
    }

    @Override
    public void loadDemandDetail(int detailType, int publishId) {
        // detailType and publishId travel as query parameters here, whereas getDemandDetail in
        // DemandApiImpl puts the id in the path.
        String url = "http://203.0.113.10:8097/market/publish/queryDemandDetail?"
                +"detailType="+detailType
                +"&"+"publishId="+publishId;
        HttpClient.get(url, new HttpClient.Callback<MarketInfoDetailResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (observer != null) {
                    notifyObservers(e);
                }
            }

            @Override
            public void onSuccess(MarketInfoDetailResult response) {

                if (observer != null) {
                    notifyObservers(response);
                }
            }
        });
    }

    @Override
    public void loadDemandByGroupId(String groupId) {
        // groupId is a String appended without encoding, so it must already be fit for a query
        // string; a value holding & or a space would split or break the parameter, and a null one
        // is sent as the text null.
        String url = "http://203.0.113.10:8097/market/publish/queryDemandDetailByGroupId?"
                +"groupId="+groupId;
        HttpClient.get(url, new HttpClient.Callback<ProjectInfoResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (observer != null) {
                    notifyObservers(e);
                }
            }

            @Override
            public void onSuccess(ProjectInfoResult response) {

                if (observer != null) {
                    notifyObservers(response);
                }
            }
        });
    }

    @Override
    public void submitMarking(int publishId, int result, int failReason, String failReasonOther) {


        String url = "http://203.0.113.10:8097/market/publish/taggedResults";
        // The values go into a Map<String,Object> that postForm turns into the form body; the
        // three ints are autoboxed, and failReasonOther is the only String value.
        Map<String,Object> param = new HashMap<>();

        param.put("publishId",publishId);
        param.put("result",result);
        param.put("failReason",failReason);
        param.put("failReasonOther",failReasonOther);


        HttpClient.postForm(url, param, new HttpClient.Callback<MarkingFilaResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (observer != null) {
                    notifyObservers(e);
                }
            }

            @Override
            public void onSuccess(MarkingFilaResult response) {

                if (observer != null) {
                    notifyObservers(response);
                }
            }
        });
    }

    @Override
    public void submitEvaluation(AppealRequst requst) {
        // The evaluation request is serialized with Gson into the JSON body, and the reply is
        // parsed as AppealResult.
        HttpClient.postJson("http://203.0.113.10:8097/market/publish/addPublishEvaluate", new Gson().toJson(requst), new HttpClient.Callback<AppealResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (observer != null) {
                    notifyObservers(e);
                }
            }

            @Override
            public void onSuccess(AppealResult response) {

                if (observer != null) {
                    notifyObservers(response);
                }
            }
        });
    }


}
