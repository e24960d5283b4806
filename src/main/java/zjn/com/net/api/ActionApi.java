package zjn.com.net.api;

/**
 * One call with no arguments and no return value; nothing passes in or out directly.
 */
public interface ActionApi extends BaseApi {
    /**
     * 触发约定事件
     */
    void runAction();
}
