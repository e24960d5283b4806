package zjn.com.controller.requests;

import zjn.com.net.model.request.AppealRequst;

/**
 * 投诉回调
 */

public interface AppealCallback extends BaseCallback{
    //提交评价
    void submitEvaluation(AppealRequst appealRequst);

    //按群组id查询需求详情
    void loadDemandByGroupId(String groupId);

    //查询需求详情
    void loadDemandDetail(int detailType, int publishId);

    //提交标记结果
    void submitMarking(int publishId,int result,int failReason, String failReasonOther);

    //查询需求列表
    void loadDemandList(int listStatus, int listType, int pageSize, int pageNum);

    //查询需求列表(带listStat)
    void loadDemandListNew(int listStat, int listStatus, int listType, int pageNum);

}
