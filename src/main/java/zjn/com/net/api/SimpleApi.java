package zjn.com.net.api;

/**
 * Every method is void, so any result must come back some other way.
 */
public interface SimpleApi extends BaseApi {
    /**
     * 初始化简化描述数据
     */
    void loadSimple();

    /**
     * 获取简化描述数据
     */
    void querySimple(int recordId, int year, String item, int i, int j);


    void resetSimple();
}
