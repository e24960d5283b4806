/*
 * Adds, cancels and counts collections through a CollectionApi built with this presenter. It
 * passes CollectionResult, CancleCollectionResult and QueryCollectionNumResult objects from update
 * to one CollectionCallback.
 */
package zjn.com.controller.presenter;

import java.util.Observable;

import zjn.com.controller.callback.CollectionCallback;
import zjn.com.net.api.CollectionApi;
import zjn.com.net.api.impl.CollectionApiImpl;
import zjn.com.net.model.request.CollectionRequst;
import zjn.com.net.model.response.CancleCollectionResult;
import zjn.com.net.model.response.CollectionResult;
import zjn.com.net.model.response.QueryCollectionNumResult;

/**
 * The implemented interface is written with its full package because the simple name
 * CollectionCallback here refers to the imported callback type used for collectionListener.
 */
public class CollectionPresenter extends BasePresenter2 implements zjn.com.controller.requests.CollectionCallback{
  private CollectionApi api=new CollectionApiImpl(this);
  private CollectionCallback collectionListener;

  public void setCollectionListener(CollectionCallback collectionListener) {
    this.collectionListener = collectionListener;
  }

  @Override public void update(Observable o, Object arg) {
    super.update(o, arg);
    // One listener gets all three result types through three different methods; with no listener
    // set, each result is dropped.
    if(arg instanceof CollectionResult){
      if(collectionListener!=null)collectionListener.getCollection((CollectionResult)arg);
    }else if(arg instanceof CancleCollectionResult){
      if(collectionListener!=null)collectionListener.getCancleColletion((CancleCollectionResult)arg);
    }else if(arg instanceof QueryCollectionNumResult){
      if(collectionListener!=null)collectionListener.getClassDetail((QueryCollectionNumResult)arg);
    }
  }
  @Override public void addCollection(CollectionRequst request) {
    api.addCollection(request);
  }

  /**
   * collectionOrPraise goes to cancelCollection unchanged; its values are interpreted there, not here.
   */
  @Override public void cancelCollection(String esId, int collectionOrPraise) {
    api.cancelCollection(esId,collectionOrPraise);
  }

  @Override public void queryCollectionNum(String esId) {
    // queryCollectionNum forwards esId to getCollectionNum; nothing is stored here between calls.
    api.getCollectionNum(esId);
  }
}
