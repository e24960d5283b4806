package zjn.com.controller.requests;

/**
 * 读秒操作
 */

public interface TimedCallback extends BaseCallback{
    //读秒回调
    void onTimed(int type,long totalTime);
}
