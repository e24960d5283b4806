package zjn.com.controller.callback;

import zjn.com.net.model.response.CancleCollectionResult;
import zjn.com.net.model.response.CollectionResult;
import zjn.com.net.model.response.QueryCollectionNumResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface CollectionCallback {
    void getCollection(CollectionResult result);
    void getCancleColletion(CancleCollectionResult result);
    void getClassDetail(QueryCollectionNumResult result);
}
