package zjn.com.controller.requests;

/**
 * 键盘高度变化监听
 */

public interface SizeCallback extends BaseCallback {

    /**
     * 键盘状态监听改变
     * @param keyboardHeight 键盘高度
     * @param keyboardStatus 键盘状态
     */
    void onSizeChanged(int keyboardHeight, int keyboardStatus);
}
