/*
 * Declares a detail load by id and a paged, filtered summary list.
 */
package zjn.com.net.api;

public interface DetailApi extends BaseApi {
    /**
     * 详情数据
     */
    void loadDetail(int id);

    /**
     * 摘要数据
     */
    void loadList(int type, int status, int pageSize);
}
