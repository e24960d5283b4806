package zjn.com.controller.requests;

/**
 * 读秒操作
 */

public interface TimedCallback extends BaseCallback{
    //统计信息
    void saveStatistics(int type,long wasteTime);
}
