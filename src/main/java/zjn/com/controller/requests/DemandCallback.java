package zjn.com.controller.requests;

/**
 * 订单监听回调
 */

public interface DemandCallback extends BaseCallback{
    //搜索资讯列表
    void searchInformation(String category, String searchContent, int type, int pageSize);

    //获取资讯分类列表
    void loadClassList(int type);

    //取消分类定制
    void deleteClassCustomized(int id);

    //保存分类定制
    void saveClassCustomized(int id);

    //资讯详情
    void loadInformationDetail(int informationId);

}
