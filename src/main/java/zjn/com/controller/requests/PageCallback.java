package zjn.com.controller.requests;

/**
 * 页面回调
 */

public interface PageCallback extends BaseCallback {
    //页面加载完成回调
    void onPageLoaded(int totalSize);

    //页面改变回调
    void onPageChanged(int totalSize, int curSizeIndex,int curSizeValue);
}
