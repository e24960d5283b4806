/*
 * Sends statistics saves (a type and an elapsed time) to a StatisticsApi built with this
 * presenter. As an Observer, it passes any AnalysisResult it receives to the one AnalysisCallback,
 * if one is set.
 */
package zjn.com.controller.presenter;

import java.util.Observable;

import zjn.com.controller.callback.AnalysisCallback;
import zjn.com.controller.requests.TimedCallback;
import zjn.com.net.api.StatisticsApi;
import zjn.com.net.api.impl.StatisticsApiImpl;
import zjn.com.net.model.response.AnalysisResult;

public class AnalysisPresenter extends BasePresenter2 implements TimedCallback {
  private StatisticsApi api=new StatisticsApiImpl(this);
  private AnalysisCallback listener;
  public void setListener(AnalysisCallback listener){
    this.listener=listener;
  }

  @Override public void update(Observable o, Object arg) {
    super.update(o, arg);
    // Objects of other types are ignored, and an AnalysisResult that arrives while listener is
    // null is dropped, not kept for a later listener.
    if(arg instanceof AnalysisResult){
      if(listener!=null)listener.getDate((AnalysisResult)arg);
    }
  }
  @Override public void saveStatistics(int type,long wasteTime) {
    // type and wasteTime go through unchanged; nothing here converts the time unit.
    api.saveStatistics(type,wasteTime);
  }
}
