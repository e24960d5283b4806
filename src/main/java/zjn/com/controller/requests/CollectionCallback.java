package zjn.com.controller.requests;

import zjn.com.net.model.request.CollectionRequst;

/**
 * 订单收藏
 */

public interface CollectionCallback extends BaseCallback{
    //收藏提交监听
    void onCollectionSubmitted(CollectionRequst rightsRequest);

    //订单收藏之前点击收藏
    void onCollectionLoaded(String key);

    //收藏状态监听
    void onCollectionChanged(String key, int flag);
}
