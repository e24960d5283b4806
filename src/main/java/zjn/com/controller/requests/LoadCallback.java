package zjn.com.controller.requests;

/**
 * 文件下载回调
 */

public interface LoadCallback extends BaseCallback{
    //开始回调
    void onLoadStarted();

    //下载成功失败回调
    void onLoadProgress(int totalCount, int successCount, String status
            , int successPer, int failedPer);

    //完成事件回调
    void onLoadFinished();
}
