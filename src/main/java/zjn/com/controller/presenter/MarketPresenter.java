/*
 * Routes market demand requests and marking and evaluation submissions to one AppealApi built with
 * this presenter, and fans results received in update out to five optional listeners. Market info
 * list and detail results share marketInfoListener; project info, marking, new-style list and
 * appeal results each have their own. update checks six result types in order, runs at most one
 * branch and drops results whose listener is null.
 */
package zjn.com.controller.presenter;

import java.util.Observable;

import zjn.com.controller.callback.AppealCallback;
import zjn.com.controller.callback.MarketInfoCallback;
import zjn.com.controller.callback.MarketInfoListNewCallback;
import zjn.com.controller.callback.MarkingCallback;
import zjn.com.controller.callback.ProjectInfoCallback;
import zjn.com.net.api.AppealApi;
import zjn.com.net.api.impl.MarketPublishApiImpl;
import zjn.com.net.model.request.AppealRequst;
import zjn.com.net.model.response.AppealResult;
import zjn.com.net.model.response.MarketInfoDetailResult;
import zjn.com.net.model.response.MarketInfoListNewResult;
import zjn.com.net.model.response.MarketInfoListResult;
import zjn.com.net.model.response.MarkingFilaResult;
import zjn.com.net.model.response.ProjectInfoResult;

/**
 * The implemented interface is named with its full package because the simple name AppealCallback
 * refers to the imported callback type held in appealListener.
 */
public class MarketPresenter extends BasePresenter2 implements zjn.com.controller.requests.AppealCallback{
  /**
   * Declared as AppealApi but built as MarketPublishApiImpl, so only AppealApi methods can be
   * called through this field.
   */
  private AppealApi api=new MarketPublishApiImpl(this);
  private MarketInfoCallback marketInfoListener;
  private ProjectInfoCallback projectInfoListener;
  /**
   * Named marketingListener but typed MarkingCallback; it receives MarkingFilaResult.
   */
  private MarkingCallback marketingListener;
  private MarketInfoListNewCallback marketInfoNewListener;
  private AppealCallback appealListener;

  public void setMarketInfoListener(MarketInfoCallback marketInfoListener) {
    this.marketInfoListener = marketInfoListener;
  }

  public void setProjectInfoListener(ProjectInfoCallback projectInfoListener) {
    this.projectInfoListener = projectInfoListener;
  }

  public void setMarketingListener(MarkingCallback marketingListener) {
    this.marketingListener = marketingListener;
  }

  public void setMarketInfoNewListener(MarketInfoListNewCallback marketInfoNewListener) {
    this.marketInfoNewListener = marketInfoNewListener;
  }

  public void setAppealListener(AppealCallback appealListener) {
    this.appealListener = appealListener;
  }

  @Override public void update(Observable o, Object arg) {
    super.update(o, arg);
    if(arg instanceof MarketInfoListResult){
      if(marketInfoListener!=null)marketInfoListener.getInfoList((MarketInfoListResult)arg);
    }else if(arg instanceof MarketInfoDetailResult){
      if(marketInfoListener!=null)marketInfoListener.getInfoDetail((MarketInfoDetailResult)arg);
    }else if(arg instanceof ProjectInfoResult){
      if(projectInfoListener!=null)projectInfoListener.getInfo((ProjectInfoResult)arg);
    }else if(arg instanceof MarkingFilaResult){
      if(marketingListener!=null)marketingListener.getMarking((MarkingFilaResult)arg);
    }else if(arg instanceof MarketInfoListNewResult){
      if(marketInfoNewListener!=null)marketInfoNewListener.getData((MarketInfoListNewResult)arg);
    }else if(arg instanceof AppealResult){
      if(appealListener!=null)appealListener.commitAppeal((AppealResult)arg);
    }
  }

  /**
   * Each request method passes its arguments, unchanged and in the same order, to one api call.
   * Results return only through update.
   */
  @Override public void submitEvaluation(AppealRequst request) {
    api.submitEvaluation(request);
  }

  @Override public void loadDemandByGroupId(String groupId) {
    api.loadDemandByGroupId(groupId);
  }

  @Override public void loadDemandDetail(int detailType, int publishId) {
    // detailType and publishId are passed in that order; both are ints, so the compiler does not
    // catch a swap.
    api.loadDemandDetail(detailType,publishId);
  }

  @Override public void submitMarking(int publishId, int result, int failReason, String failReasonOther) {
    // The int failReason and the String failReasonOther are forwarded together; nothing here
    // requires one or the other to be set.
    api.submitMarking(publishId,result,failReason,failReasonOther);
  }

  /**
   * pageSize comes before pageNum; loadDemandList receives them in this order.
   */
  @Override public void loadDemandList(int listStatus, int listType, int pageSize, int pageNum) {
    api.loadDemandList(listStatus,listType,pageSize,pageNum);
  }

  @Override public void loadDemandListNew(int listStat, int listStatus, int listType, int pageNum) {
    // Unlike loadDemandList, this takes listStat first and pageNum last, with no pageSize. The
    // four ints go through in this order, so swapping two of them still compiles but sends the
    // wrong values.
    api.loadDemandListNew(listStat,listStatus,listType,pageNum);
  }
}
