package zjn.com.controller.requests;

import zjn.com.net.model.request.ReleaseDemandRequest;

/**
 * 发布按钮的回调
 */

public interface ReleaseCallback extends BaseCallback {

    //发布监听
    void onReleaseSubmitted(ReleaseDemandRequest releaseDemandRequest);

    //发布订单回调
    void onReleaseLoaded(int status);

    //发布信息刷新
    void onReleaseUpdated(ReleaseDemandRequest releaseDemandRequest);

}
