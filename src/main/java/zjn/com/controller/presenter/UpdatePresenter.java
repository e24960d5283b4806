/*
 * Holds an ActionApi built as UpdateApiImpl with this presenter and exposes one request,
 * checkAppUpdate, whose results come back through update.
 */
package zjn.com.controller.presenter;

import java.util.Observable;

import zjn.com.controller.callback.UpdateCallback;
import zjn.com.controller.requests.RefreshCallback;
import zjn.com.net.api.ActionApi;
import zjn.com.net.api.impl.UpdateApiImpl;
import zjn.com.net.model.response.UpdateResult;

/**
 * Asks for the latest app version and passes UpdateResult to updateListener, if one is set.
 */
public class UpdatePresenter extends BasePresenter2 implements RefreshCallback{
  private ActionApi api=new UpdateApiImpl(this);
  private UpdateCallback updateListener;

  public void setUpdateListener(UpdateCallback updateListener) {
    this.updateListener = updateListener;
  }

  @Override public void update(Observable o, Object arg) {
    super.update(o, arg);
    // Objects of other types are ignored, and an UpdateResult arriving with no listener set is
    // discarded, not kept for later.
    if(arg instanceof UpdateResult){
      if(updateListener!=null)updateListener.getDate((UpdateResult)arg);
    }
  }

  @Override public void checkAppUpdate() {
    api.checkAppUpdate();
  }
}
