package zjn.com.controller.presenter;

import java.util.Observable;

import zjn.com.controller.callback.BaseCallback;
import zjn.com.controller.requests.NameCallback;
import zjn.com.net.api.IntegralApi;
import zjn.com.net.api.impl.IntegralApiImpl;

/**
 * Forwards points saves to the integral api. The api is created with this presenter during field
 * initialisation.
 */
public class ProjectPresenter extends BasePresenter2 implements NameCallback{
  private IntegralApi api=new IntegralApiImpl(this);
  private BaseCallback projectListener;

  public void setProjectListener(BaseCallback projectListener) {
    this.projectListener = projectListener;
  }

  @Override public void update(Observable o, Object arg) {
    super.update(o, arg);
  }

  /**
   * publishId and integral go to saveIntegral unchanged.
   */
  @Override public void saveIntegral(String publishId, int integral) {
    api.saveIntegral(publishId,integral);
  }
}
