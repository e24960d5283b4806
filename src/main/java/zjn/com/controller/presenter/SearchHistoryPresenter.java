/*
 * Loads and clears search history and queries collection lists through a SimpleApi built as
 * SearchApiImpl with this presenter. update sends history list and delete results to
 * historyListener and SearchContentResult to searchContentListener, dropping any result whose
 * listener is unset.
 */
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

public class SearchHistoryPresenter extends BasePresenter2 implements LoadCallback{
  private SimpleApi api=new SearchApiImpl(this);
  /**
   * Serves both loading and deleting history, receiving SearchHistoryListResult through
   * getHistoryList and SearchHistoryDelResult through delHistoryList.
   */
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
    // At most one branch runs per object; objects of other types fall through untouched.
    if(arg instanceof SearchHistoryListResult){
      if(historyListener!=null)historyListener.getHistoryList((SearchHistoryListResult)arg);
    }else if(arg instanceof SearchHistoryDelResult){
      if(historyListener!=null)historyListener.delHistoryList((SearchHistoryDelResult)arg);
    }else if(arg instanceof SearchContentResult){
      if(searchContentListener!=null)searchContentListener.getSearchContentList((SearchContentResult)arg);
    }
  }
  /**
   * loadSearchHistory and deleteSearchHistory take no arguments and call the api method of that name.
   */
  @Override public void loadSearchHistory() {
    api.loadSearchHistory();
  }

  /**
   * All five values go to queryMyCollectionList unchanged and in order; nothing here checks paging values.
   */
  @Override public void queryMyCollectionList(int flag, int listType, String keyword, int pageNum, int pageSize) {
    api.queryMyCollectionList(flag,listType,keyword,pageNum,pageSize);
  }

  @Override public void deleteSearchHistory() {
    // Clearing and loading history are separate requests; nothing here reloads the list after a
    // delete, so any refresh is up to the caller.
    api.deleteSearchHistory();
  }
}
