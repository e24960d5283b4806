/*
 * Implements the city calls: departments under a city code and a paged project list filtered by
 * object type and province. Both are HTTP GETs through HttpClient with concatenated query strings.
 * Each outcome, Exception or typed result, goes to the constructor's observer via notifyObservers.
 */
package zjn.com.net.api.impl;

import com.squareup.okhttp.Request;

import java.util.Observer;

import zjn.com.net.HttpClient;
import zjn.com.net.api.CityApi;
import zjn.com.net.model.response.CityDetailResult;
import zjn.com.net.model.response.CityProjectResult;

public class CityApiImpl extends ApiObservable implements CityApi {
    public CityApiImpl(Observer observer) {
        super(observer);
    }

    @Override
    public void getDepartmentsByCity(String cityCode) {
        // cityCode is appended as given; null becomes the text "null".
        HttpClient.get("http://203.0.113.10:8097/market/department/queryDepartment" + "?cityCode=" + cityCode,
                new HttpClient.Callback<CityDetailResult>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (observer != null) {
                            notifyObservers(e);
                        }
                    }

                    @Override
                    public void onSuccess(CityDetailResult cityDetailResult) {
                        if (observer != null) {
                            notifyObservers(cityDetailResult);
                        }
                    }
                });
    }

    @Override
    public void getProjectList(int objType, String province, int pageNum, int pageSize) {
        // Values go in argument order: (1, "X", 2, 10) gives
        // ?objType=1&province=X&pageNum=2&pageSize=10. province is appended as given.
        HttpClient.get("http://203.0.113.10:8097/market/project/queryProjectList" + "?objType=" + objType + "&province=" + province+ "&pageNum=" + pageNum + "&pageSize=" + pageSize,
                new HttpClient.Callback<CityProjectResult>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (observer != null) {
                            notifyObservers(e);
                        }
                    }

                    @Override
                    public void onSuccess(CityProjectResult cityProjectResult) {
                        if (observer != null) {
                            // Observers get the CityProjectResult itself and have to tell it from
                            // an Exception by its type.
                            notifyObservers(cityProjectResult);
                        }
                    }
                });
    }
}
