/*
 * Declares calls to publish, update and fetch a demand; every method returns void.
 */
package zjn.com.net.api;

import zjn.com.net.model.request.ReleaseDemandRequest;

public interface DemandApi extends BaseApi {
    /**
     * 发布诉求
     */
    void releaseDemand(ReleaseDemandRequest dataBean);
    /**
     * 更新诉求
     */
    void updateDemand(ReleaseDemandRequest dataBean);

    void getDemandDetail(int publishId);
}
