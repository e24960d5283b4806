package zjn.com.controller.requests;

import zjn.com.net.model.request.ReleaseDemandRequest;

/**
 * 发布按钮的回调
 */

public interface ReleaseCallback extends BaseCallback {

    //发布诉求
    void releaseDemand(ReleaseDemandRequest releaseDemandRequest);

    //诉求详情
    void loadDemand(int id);

    //更新诉求
    void updateDemand(ReleaseDemandRequest releaseDemandRequest);

}
