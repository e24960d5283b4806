package zjn.com.controller.requests;

/**
 * 订单监听回调
 */

public interface DemandCallback extends BaseCallback{
    //提交订单监听
    void onDemandSubmitted(String filePath, String type, int count, int amount);

    //订单加载回调
    void onDemandLoaded(int type);

    //删除订单回调
    void onDemandDeleted(int type);

    //关闭订单回调
    void onDemandClosed(int type);

    //订单重启回调
    void onDemandReopened(int type);

}
