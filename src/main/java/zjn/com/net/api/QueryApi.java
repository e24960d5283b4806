/*
 * Declares one call that searches information by its content text.
 */
package zjn.com.net.api;

public interface QueryApi extends BaseApi {

    /**
     * 资讯搜索详情
     */
    void query(String searchContent);

}
