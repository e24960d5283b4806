package zjn.com.controller.requests;

/**
 * 回调基类,方便扩展
 */

public interface BaseCallback {

}
