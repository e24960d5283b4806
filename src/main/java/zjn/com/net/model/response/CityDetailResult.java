/*
 * Holds a city reply split into an area part (introduction, problem text and location URL) and a
 * list of department contacts with name, duties and phone field.
 */
package zjn.com.net.model.response;

import java.util.List;

/** Reply of /department/queryDepartment: area and departments stand at the top level (no "data"). */
public class CityDetailResult extends BaseResult {
    private AreaBean area;
    private List<DepartmentListBean> departmentList;
    public AreaBean getArea() { return area; }
    public List<DepartmentListBean> getDepartmentList() { return departmentList; }

    public static class AreaBean {
        private String introduce;
        private String problem;
        private String locationUrl;
        public String getIntroduce() { return introduce; }
        public String getProblem() { return problem; }
        public String getLocationUrl() { return locationUrl; }
    }

    /**
     * One contact per department row; every value is a String, including the phone field, so no
     * number formatting happens here.
     */
    public static class DepartmentListBean {
        private String empName;
        private String duties;
        private String iphone;
        public String getEmpName() { return empName; }
        public String getDuties() { return duties; }
        public String getIphone() { return iphone; }
    }
}
