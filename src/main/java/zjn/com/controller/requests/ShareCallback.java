package zjn.com.controller.requests;

/**
 * 订单分享
 */

public interface ShareCallback extends BaseCallback {
    //大城市下所属地
    void loadCityDetail(String cityCode);

    //项目广场
    void loadCityProjects(int objType,String province, int pageNum, int pageSize);
}
