/*
 * Declares one call that records statistics given a type and a wasteTime value.
 */
package zjn.com.net.api;

public interface StatisticsApi extends BaseApi {

    /**
     * 统计信息
     */
    void saveStatistics(int type,long wasteTime);
}
