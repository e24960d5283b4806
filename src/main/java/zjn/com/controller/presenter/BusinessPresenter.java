/*
 * Routes business, company, product, case and company-list requests to one BusinessApi and sends
 * results back through five optional listeners. The api is built during field initialisation with
 * this presenter, and update, as the java.util.Observer method, receives each object that an
 * observed Observable passes on. update tests the object against eight result types in turn and
 * hands the first match to the listener for that group. Objects that match none of them, and
 * results whose listener is null, are dropped. Listeners may be set at any time, but a result
 * delivered before its setter is called is not replayed.
 */
package zjn.com.controller.presenter;

import java.util.Observable;

import zjn.com.controller.callback.BusinessListCallback;
import zjn.com.controller.callback.BusinessCompanyCallback;
import zjn.com.controller.callback.BusinessProductCallback;
import zjn.com.controller.callback.CaseCallback;
import zjn.com.controller.callback.CompanyListCallback;
import zjn.com.controller.requests.ListCallback;
import zjn.com.net.api.BusinessApi;
import zjn.com.net.api.impl.BusinessApiImpl;
import zjn.com.net.model.response.BusinessCompanyDetailResult;
import zjn.com.net.model.response.BusinessCompanyListResult;
import zjn.com.net.model.response.BusinessListResult;
import zjn.com.net.model.response.BusinessProductDetailResult;
import zjn.com.net.model.response.BusinessProductResult;
import zjn.com.net.model.response.CaseDetailResult;
import zjn.com.net.model.response.CaseListResult;
import zjn.com.net.model.response.CompanyListResult;

public class BusinessPresenter extends BasePresenter2 implements ListCallback{
  /**
   * Created with this presenter as its argument, so the api exists as soon as the presenter does,
   * while the presenter's own listeners may still be null.
   */
  private BusinessApi api=new BusinessApiImpl(this);
  private BusinessListCallback businessListener;
  /**
   * One listener serves both company list and company detail results, so a screen that sets it
   * receives both kinds.
   */
  private BusinessCompanyCallback companyListener;
  private BusinessProductCallback productListener;
  private CaseCallback caseListener;
  private CompanyListCallback companyListListener;
  public void setBusinessListener(BusinessListCallback listener){
    this.businessListener=listener;
  }

  public void setCompanyListener(BusinessCompanyCallback companyListener) {
    this.companyListener = companyListener;
  }

  public void setProductListener(BusinessProductCallback productListener) {
    this.productListener = productListener;
  }

  public void setCaseListener(CaseCallback listener){
    this.caseListener=listener;
  }

  public void setCompanyListListener(CompanyListCallback companyListListener) {
    this.companyListListener = companyListListener;
  }

  @Override public void update(Observable o, Object arg) {
    // Called first so the base Exception check runs; its early return ends only the base method,
    // and the chain below still runs.
    super.update(o, arg);
    if(arg instanceof BusinessListResult){
      if(businessListener!=null)businessListener.getBusinessList((BusinessListResult)arg);
    }else if(arg instanceof BusinessCompanyListResult){
      if(companyListener!=null)companyListener.getDateList((BusinessCompanyListResult)arg);
    }else if(arg instanceof BusinessCompanyDetailResult){
      if(companyListener!=null)companyListener.getDateDetail((BusinessCompanyDetailResult)arg);
    }else if(arg instanceof BusinessProductResult){
      if(productListener!=null)productListener.getDateList((BusinessProductResult)arg);
    }else if(arg instanceof BusinessProductDetailResult){
      if(productListener!=null)productListener.getDateDetail((BusinessProductDetailResult)arg);
    }else if(arg instanceof CaseListResult){
      if(caseListener!=null)caseListener.getCaseList((CaseListResult)arg);
    }else if(arg instanceof CaseDetailResult){
      if(caseListener!=null)caseListener.getCaseDetail((CaseDetailResult)arg);
    }else if(arg instanceof CompanyListResult){
      if(companyListListener!=null)companyListListener.getCompanyList((CompanyListResult)arg);
    }
  }
  /**
   * Each request maps to one api call with the same arguments in the same order.
   * loadCompanyDetail and loadProductDetail both take an id but fetch different details.
   */
  @Override public void loadBusinessTypes(String btName) {
    api.getBusinessTypeList(btName);
  }

  @Override public void loadCompaniesByBusiness(int busId, int pageNum) {
    // loadCompaniesByBusiness goes to getDepartmentsByBusiness with busId and pageNum in the same
    // order; neither value is checked here.
    api.getDepartmentsByBusiness(busId,pageNum);
  }

  @Override public void loadCompanyDetail(String id) {
    api.getDepartmentDetail(id);
  }

  @Override public void loadProducts(int companyId, int pageSize) {
    api.getProductList(companyId,pageSize);
  }

  @Override public void loadProductDetail(String id) {
    api.getProductDetail(id);
  }

  @Override public void loadCases(int companyId, int pageSize) {
    api.getCaseList(companyId,pageSize);
  }

  @Override public void loadCaseDetail(String id) {
    api.getCaseDetail(id);
  }

  @Override public void loadDepartmentTree() {
    // loadDepartmentTree takes no arguments; CompanyListResult is the only result type that
    // reaches companyListListener.
    api.getDepartmentTree();
  }
}
