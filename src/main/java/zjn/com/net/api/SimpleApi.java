/*
 * Declares loading and deleting search history, plus a paged, keyword-filtered collection or
 * search list.
 */
package zjn.com.net.api;

public interface SimpleApi extends BaseApi {
    /**
     * 获取搜索历史
     */
    void loadSearchHistory();

    /**
     * 查询收藏/搜索内容列表
     */
    void queryMyCollectionList(int flag, int listType, String keyword, int pageNum, int pageSize);


    void deleteSearchHistory();
}
