/*
 * Declares the single call that checks for an app update.
 */
package zjn.com.net.api;

public interface ActionApi extends BaseApi {
    /**
     * 查询app更新版本
     */
    void checkAppUpdate();
}
