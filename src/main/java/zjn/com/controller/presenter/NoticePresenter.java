/*
 * Loads notice lists and details through a DetailApi, built as NoticeApiImpl with this presenter,
 * and passes list and detail results from update to one NoticeNewsCallback.
 */
package zjn.com.controller.presenter;

import java.util.Observable;

import zjn.com.controller.callback.NoticeNewsCallback;
import zjn.com.controller.requests.PageCallback;
import zjn.com.net.api.DetailApi;
import zjn.com.net.api.impl.NoticeApiImpl;
import zjn.com.net.model.response.NoticeNewsDetailResult;
import zjn.com.net.model.response.NoticeNewsResult;

public class NoticePresenter extends BasePresenter2 implements PageCallback{
  private DetailApi api=new NoticeApiImpl(this);
  private NoticeNewsCallback noticeListener;

  public void setNoticeListener(NoticeNewsCallback noticeListener) {
    this.noticeListener = noticeListener;
  }

  @Override public void update(Observable o, Object arg) {
    super.update(o, arg);
    if(arg instanceof NoticeNewsResult){
      if(noticeListener!=null)noticeListener.getDateList((NoticeNewsResult)arg);
    }else if(arg instanceof NoticeNewsDetailResult){
      if(noticeListener!=null)noticeListener.getDateDetail((NoticeNewsDetailResult)arg);
    }
  }

  @Override public void loadNoticeList(int type, int status, int pageSize) {
    // type, status and pageSize go to loadList in the same order; the page size is whatever the
    // caller passes, as nothing here limits it.
    api.loadList(type,status,pageSize);
  }

  @Override public void loadNoticeDetail(int id) {
    // The id goes unchanged to loadDetail.
    api.loadDetail(id);
  }
}
