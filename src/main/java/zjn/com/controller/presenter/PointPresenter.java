/*
 * Turns each received text into one query on a QueryApi, built as RiversideStatisticsApiImpl with
 * this presenter, and hands PointResult objects from update to pointListener if it is set.
 */
package zjn.com.controller.presenter;

import java.util.Observable;

import zjn.com.controller.callback.PointCallback;
import zjn.com.controller.requests.TextCallback;
import zjn.com.net.api.QueryApi;
import zjn.com.net.api.impl.RiversideStatisticsApiImpl;
import zjn.com.net.model.response.PointResult;

public class PointPresenter extends BasePresenter2 implements TextCallback{
  private QueryApi api=new RiversideStatisticsApiImpl(this);
  private PointCallback pointListener;

  public void setPointListener(PointCallback pointListener) {
    this.pointListener = pointListener;
  }

  @Override public void update(Observable o, Object arg) {
    super.update(o, arg);
    if(arg instanceof PointResult){
      if(pointListener!=null)pointListener.getPoint((PointResult)arg);
    }
  }
  @Override public void onTextReceived(String text) {
    // The text is not checked, so null or empty strings are sent to query as they are.
    api.query(text);
  }
}
