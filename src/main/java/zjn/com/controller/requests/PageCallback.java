package zjn.com.controller.requests;

/**
 * 页面回调
 */

public interface PageCallback extends BaseCallback {
    //公告详情
    void loadNoticeDetail(int id);

    //公告列表
    void loadNoticeList(int type, int status,int pageSize);
}
