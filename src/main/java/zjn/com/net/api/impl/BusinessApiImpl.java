/*
 * Implements the business-directory lookups as HTTP GETs through HttpClient to one fixed host,
 * reporting to the observer given at construction. Every method builds its URL by concatenation.
 * The list calls add query parameters, and the detail calls append the id as the last path
 * segment. Each callback sends either the Exception or the typed result into notifyObservers, so
 * observers receive both kinds through one update and must distinguish them by type.
 * getBusinessTypeList is the only method that passes its text argument through Uri.encode.
 */
package zjn.com.net.api.impl;

import android.net.Uri;

import com.squareup.okhttp.Request;

import java.util.Observer;

import zjn.com.net.HttpClient;
import zjn.com.net.api.BusinessApi;
import zjn.com.net.model.response.BusinessCompanyDetailResult;
import zjn.com.net.model.response.BusinessCompanyListResult;
import zjn.com.net.model.response.BusinessListResult;
import zjn.com.net.model.response.BusinessProductDetailResult;
import zjn.com.net.model.response.BusinessProductResult;
import zjn.com.net.model.response.CaseDetailResult;
import zjn.com.net.model.response.CaseListResult;
import zjn.com.net.model.response.CompanyListResult;

public class BusinessApiImpl extends ApiObservable implements BusinessApi {

    /**
     * Passes the observer to ApiObservable, which registers it only when it is non-null; with
     * null, no callback here notifies anyone.
     */
    public BusinessApiImpl(Observer observer) {
        super(observer);
    }

    @Override
    public void getBusinessTypeList(String btName) {
        // The typed btName is encoded, and a null one becomes the text "null". For example, "food"
        // gives ?btName=food.
        HttpClient.get("http://203.0.113.10:8097/market/businessType/queryBusinessTypeList" + "?btName=" + Uri.encode(btName),
                new HttpClient.Callback<BusinessListResult>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        // The failure is delivered as the raw Exception, through the same
                        // notification that carries a result.
                        if (observer != null) {
                            notifyObservers(e);
                        }
                    }

                    @Override
                    public void onSuccess(BusinessListResult businessListResult) {
                        // notifyObservers sets the changed flag before delegating, so Observable
                        // does not drop this result.
                        if (observer != null) {
                            notifyObservers(businessListResult);
                        }
                    }
                });
    }

    @Override
    public void getDepartmentsByBusiness(int busId, int pageNum) {
        // busId and pageNum are ints, so (3, 2) gives ?busId=3&pageNum=2. No page size is sent.
        HttpClient.get("http://203.0.113.10:8097/market/department/queryDepartmentByBusId" + "?busId=" + busId + "&pageNum=" + pageNum,
                new HttpClient.Callback<BusinessCompanyListResult>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (observer != null) {
                            notifyObservers(e);
                        }
                    }

                    @Override
                    public void onSuccess(BusinessCompanyListResult businessCompanyListResult) {
                        if (observer != null) {
                            notifyObservers(businessCompanyListResult);
                        }
                    }
                });
    }

    @Override
    public void getDepartmentDetail(String departmentId) {
        // departmentId is the final path segment: "12" gives .../market/department/12, and null
        // gives .../department/null.
        HttpClient.get("http://203.0.113.10:8097/market/department/" + departmentId,
                new HttpClient.Callback<BusinessCompanyDetailResult>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (observer != null) {
                            notifyObservers(e);
                        }
                    }

                    @Override
                    public void onSuccess(BusinessCompanyDetailResult businessCompanyDetailResult) {
                        if (observer != null) {
                            notifyObservers(businessCompanyDetailResult);
                        }
                    }
                });
    }

    @Override
    public void getProductList(int companyId, int pageSize) {
        // (5, 20) gives ?companyId=5&pageSize=20. Unlike getDepartmentsByBusiness, this sends a
        // size and no page number.
        HttpClient.get("http://203.0.113.10:8097/market/product/query/productList" + "?companyId=" + companyId + "&pageSize=" + pageSize,
                new HttpClient.Callback<BusinessProductResult>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (observer != null) {
                            notifyObservers(e);
                        }
                    }

                    @Override
                    public void onSuccess(BusinessProductResult businessProductResult) {
                        if (observer != null) {
                            notifyObservers(businessProductResult);
                        }
                    }
                });
    }

    @Override
    public void getProductDetail(String productId) {
        // Uses the same path-segment form as getDepartmentDetail, under /market/product/, e.g. "9"
        // gives .../market/product/9.
        HttpClient.get("http://203.0.113.10:8097/market/product/" + productId,
                new HttpClient.Callback<BusinessProductDetailResult>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (observer != null) {
                            notifyObservers(e);
                        }
                    }

                    @Override
                    public void onSuccess(BusinessProductDetailResult businessProductDetailResult) {
                        if (observer != null) {
                            notifyObservers(businessProductDetailResult);
                        }
                    }
                });
    }

    @Override
    public void getCaseList(int companyId, int pageSize) {
        // The "?" is written into the literal here rather than added separately, but the URL shape
        // is the same: (5, 20) gives ?companyId=5&pageSize=20.
        HttpClient.get("http://203.0.113.10:8097/market/case/query/caseList?companyId=" + companyId + "&pageSize=" + pageSize,
                new HttpClient.Callback<CaseListResult>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (observer != null) {
                            notifyObservers(e);
                        }
                    }

                    @Override
                    public void onSuccess(CaseListResult caseListResult) {
                        if (observer != null) {
                            notifyObservers(caseListResult);
                        }
                    }
                });
    }

    @Override
    public void getCaseDetail(String caseId) {
        // The case id is the last path segment, e.g. "8" gives .../market/case/8.
        HttpClient.get("http://203.0.113.10:8097/market/case/" + caseId,
                new HttpClient.Callback<CaseDetailResult>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (observer != null) {
                            notifyObservers(e);
                        }
                    }

                    @Override
                    public void onSuccess(CaseDetailResult caseDetailResult) {
                        if (observer != null) {
                            notifyObservers(caseDetailResult);
                        }
                    }
                });
    }

    @Override
    public void getDepartmentTree() {
        // Takes no arguments; the tree comes back typed as CompanyListResult.
        HttpClient.get("http://203.0.113.10:8097/market/department/getDepartmentTree",
                new HttpClient.Callback<CompanyListResult>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (observer != null) {
                            notifyObservers(e);
                        }
                    }

                    @Override
                    public void onSuccess(CompanyListResult companyListResult) {
                        // Observers receive the CompanyListResult object itself, the same way
                        // every other success in this class is delivered.
                        if (observer != null) {
                            notifyObservers(companyListResult);
                        }
                    }
                });
    }
}
