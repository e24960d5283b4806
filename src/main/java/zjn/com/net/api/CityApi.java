/*
 * Declares lookups of departments by city code and paged project-square listings.
 */
package zjn.com.net.api;

public interface CityApi extends BaseApi {
    /**
     * 大城市下所属地
     */
    void getDepartmentsByCity(String cityCode);

    /**
     * 项目广场
     */
    void getProjectList(int objType, String province,int pageNum, int pageSize);
}
