package zjn.com.controller.requests;

import zjn.com.net.model.request.CollectionRequst;

/**
 * 订单收藏
 */

public interface CollectionCallback extends BaseCallback{
    //添加收藏（点赞）
    void addCollection(CollectionRequst collectionRequest);

    //查询收藏量
    void queryCollectionNum(String esId);

    //取消收藏（点赞）
    void cancelCollection(String esId, int collectionOrPraise);
}
