package zjn.com.controller.requests;

/**
 * 文件下载回调
 */

public interface LoadCallback extends BaseCallback{
    //获取搜索历史
    void loadSearchHistory();

    //查询收藏/搜索内容列表
    void queryMyCollectionList(int flag, int listType, String keyword
            , int pageNum, int pageSize);

    //删除搜索历史
    void deleteSearchHistory();
}
