package zjn.com.controller.requests;

/**
 * 数据刷新回调
 */

public interface RefreshCallback extends BaseCallback{
    /**
     * Signals only that a refresh happened; no data is passed.
     */
    void onRefreshed();
}
