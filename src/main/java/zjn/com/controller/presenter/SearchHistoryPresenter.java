package zjn.com.controller.presenter;

import java.util.Observable;

import zjn.com.controller.callback.SearchContentCallback;
import zjn.com.controller.callback.SearchHistoryCallback;
import zjn.com.controller.requests.LoadCallback;
import zjn.com.net.api.SimpleApi;
import zjn.com.net.api.impl.SearchApiImpl;
import zjn.com.net.model.response.SearchContentResult;
import zjn.com.net.model.response.SearchHistoryDelResult;
import zjn.com.net.model.response.SearchHistoryListResult;

/**
 * historyListener gets both history list and delete results. searchContentListener gets search
 * content results.
 */
public class SearchHistoryPresenter extends BasePresenter2 implements LoadCallback{
  private SimpleApi api=new SearchApiImpl(this);
  private SearchHistoryCallback historyListener;
  private SearchContentCallback searchContentListener;

  public void setHistoryListener(SearchHistoryCallback historyListener) {
    this.historyListener = historyListener;
  }

  public void setSearchContentListener(SearchContentCallback searchContentListener) {
    this.searchContentListener = searchContentListener;
  }

  @Override public void update(Observable o, Object arg) {
    super.update(o, arg);
    if(arg instanceof SearchHistoryListResult){
      if(historyListener!=null)historyListener.getHistoryList((SearchHistoryListResult)arg);
    }else if(arg instanceof SearchHistoryDelResult){
      if(historyListener!=null)historyListener.delHistoryList((SearchHistoryDelResult)arg);
    }else if(arg instanceof SearchContentResult){
      if(searchContentListener!=null)searchContentListener.getSearchContentList((SearchContentResult)arg);
    }
  }
  /**
   * onLoadStarted and onLoadFinished take no arguments and map to loadSimple and resetSimple.
   */
  @Override public void onLoadStarted() {
    api.loadSimple();
  }

  /**
   * All five values go to querySimple unchanged and in order; nothing here checks paging values.
   */
  @Override public void onLoadProgress(int current, int type, String keywords, int pageNum, int pageSize) {
    api.querySimple(current,type,keywords,pageNum,pageSize);
  }

  @Override public void onLoadFinished() {
    api.resetSimple();
  }
}
