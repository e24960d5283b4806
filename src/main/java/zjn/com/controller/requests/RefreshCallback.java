package zjn.com.controller.requests;

/**
 * 数据刷新回调
 */

public interface RefreshCallback extends BaseCallback{
    /**
     * Asks for the latest app version; no data is passed.
     */
    void checkAppUpdate();
}
