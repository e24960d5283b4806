/*
 * Publishes, edits and loads demands through a DemandApi built with this presenter. Results
 * reaching update are split by type: ReleaseDemandResult goes to releaseListener, EditDemandResult
 * to editListener and DemandInfoResult to demandInfoListener, each only when that listener is set.
 */
package zjn.com.controller.presenter;

import java.util.Observable;

import zjn.com.controller.callback.DemandInfoCallback;
import zjn.com.controller.callback.EditDemandCallback;
import zjn.com.controller.callback.ReleaseDemandCallback;
import zjn.com.controller.requests.ReleaseCallback;
import zjn.com.net.api.DemandApi;
import zjn.com.net.api.impl.DemandApiImpl;
import zjn.com.net.model.request.ReleaseDemandRequest;
import zjn.com.net.model.response.DemandInfoResult;
import zjn.com.net.model.response.EditDemandResult;
import zjn.com.net.model.response.ReleaseDemandResult;

public class DemandPresenter extends BasePresenter2 implements ReleaseCallback{
  private DemandApi api=new DemandApiImpl(this);
  private ReleaseDemandCallback releaseListener;
  private EditDemandCallback editListener;
  private DemandInfoCallback demandInfoListener;

  public void setReleaseListener(ReleaseDemandCallback releaseListener) {
    this.releaseListener = releaseListener;
  }

  public void setEditListener(EditDemandCallback editListener) {
    this.editListener = editListener;
  }

  public void setDemandInfoListener(DemandInfoCallback demandInfoListener) {
    this.demandInfoListener = demandInfoListener;
  }

  @Override public void update(Observable o, Object arg) {
    super.update(o, arg);
    if(arg instanceof ReleaseDemandResult){
      if(releaseListener!=null)releaseListener.getCommitData((ReleaseDemandResult)arg);
    }else if(arg instanceof EditDemandResult){
      if(editListener!=null)editListener.getUpdateData((EditDemandResult)arg);
    }else if(arg instanceof DemandInfoResult){
      if(demandInfoListener!=null)demandInfoListener.getDemandInfo((DemandInfoResult)arg);
    }
  }
  /**
   * releaseDemand and updateDemand take the same ReleaseDemandRequest type; which api call runs
   * depends on the method chosen, not on the request contents.
   */
  @Override public void releaseDemand(ReleaseDemandRequest request) {
    api.releaseDemand(request);
  }

  @Override public void updateDemand(ReleaseDemandRequest request) {
    api.updateDemand(request);
  }

  @Override public void loadDemand(int id) {
    // The int id is not checked, so zero or negative values are passed through to getDemandDetail.
    api.getDemandDetail(id);
  }
}
