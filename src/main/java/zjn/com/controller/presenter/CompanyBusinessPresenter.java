package zjn.com.controller.presenter;

import java.util.Observable;

import zjn.com.controller.callback.CompanyBusinessCallback;
import zjn.com.controller.requests.SizeCallback;
import zjn.com.net.api.LargeEventApi;
import zjn.com.net.api.impl.LargeEventApiImpl;
import zjn.com.net.model.response.CompanyBusinessResult;

/**
 * Passes CompanyBusinessResult to one listener and forwards PDF introduction page requests to the api.
 */
public class CompanyBusinessPresenter extends BasePresenter2 implements SizeCallback{
  private LargeEventApi api=new LargeEventApiImpl(this);
  private CompanyBusinessCallback companyBusinessListener;

  public void setCompanyBusinessListener(CompanyBusinessCallback companyBusinessListener) {
    this.companyBusinessListener = companyBusinessListener;
  }

  @Override public void update(Observable o, Object arg) {
    super.update(o, arg);
    if(arg instanceof CompanyBusinessResult){
      if(companyBusinessListener!=null)companyBusinessListener.getDate((CompanyBusinessResult)arg);
    }
  }
  /**
   * pageNum and pageSize go to getPdfIntroduceList unchanged. Any response reaches the listener only
   * through update.
   */
  @Override public void loadPdfIntroduceList(int pageNum, int pageSize) {
    api.getPdfIntroduceList(pageNum,pageSize);
  }
}
