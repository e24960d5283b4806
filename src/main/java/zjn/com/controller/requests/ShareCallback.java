package zjn.com.controller.requests;

/**
 * 订单分享
 */

public interface ShareCallback extends BaseCallback {
    //分享链接
    void onShareLink(String shareLink);

    //分享结果,分享到第三方平台回调
    void onShareResult(int shareCode,String platformType, int resultCode, int dataType);
}
