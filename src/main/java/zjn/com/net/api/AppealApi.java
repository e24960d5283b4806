package zjn.com.net.api;

import zjn.com.net.model.request.AppealRequst;

/**
 * Demand (market info) queries, marking results and evaluations. All methods are void, so any result
 * must be delivered outside the return value.
 */
public interface AppealApi extends BaseApi {
    /**
     * 查询需求详情
     */
    void loadDemandDetail(int detailType, int publishId);

    /**
     * 查询需求列表
     *
     * @param listStatus 列表状态
     */
    void loadDemandList(int listStatus, int listType, int pageSize, int pageNum);

    /**
     * 提交标记结果
     *
     * @param publishId       发布id
     * @param result          标记结果
     * @param failReason      失败原因
     * @param failReasonOther 其他失败原因
     */
    void submitMarking(int publishId, int result, int failReason, String failReasonOther);

    /**
     * 按群组id查询需求详情
     */
    void loadDemandByGroupId(String groupId);

    /**
     * 添加评价
     */
    void submitEvaluation(AppealRequst appealRequst);

    void loadDemandListNew(int listStat, int listStatus, int listType, int pageNum);
}
