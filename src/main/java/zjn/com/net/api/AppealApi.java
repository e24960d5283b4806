package zjn.com.net.api;

import zjn.com.net.model.request.AppealRequst;

/**
 * Appeal queries and submission. All methods are void, so any result must be delivered outside the
 * return value.
 */
public interface AppealApi extends BaseApi {
    /**
     * 查询诉求列表
     */
    void queryAppeals(int pageNum, int pageSize);

    /**
     * 根据type查看诉求详情
     *
     * @param type 类型
     */
    void queryAppealDetail(int type, int appealId, int pageNum, int pageSize);

    /**
     * 根据姓名搜索诉求
     *
     * @param pageNum  页码
     * @param pageSize 每页数量
     * @param value    搜索内容
     */
    void queryAppealByName(int pageNum, int pageSize, int type, String value);

    /**
     * 通过关键字搜索答案
     */
    void getAppealByCode(String value);

    /**
     * 添加诉求
     */
    void submitAppeal(AppealRequst appealRequst);

    void updateAppeal(int type, int selfId, int pageSize, int totalCount);
}
