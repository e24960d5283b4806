package zjn.com.controller.requests;

/**
 * 文本接收
 */

public interface TextCallback extends BaseCallback {
    //文本回调接收
    void onTextReceived(String firstText);
}
