/*
 * Holds a list of companies, each with a numeric id, a name and its departments as id and name
 * pairs. Here data is itself a list rather than an object wrapping one.
 */
package zjn.com.net.model.response;

import java.util.List;

public class CompanyListResult extends BaseResult {
    private List<DataBean> data;
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int id;
        private String name;
        /**
         * Departments nest inside their company, so each department list belongs to exactly one
         * company entry.
         */
        private List<DepartmentVosBean> departmentVos;
        public int getId() { return id; }
        public String getName() { return name; }
        public List<DepartmentVosBean> getDepartmentVos() { return departmentVos; }

        public static class DepartmentVosBean {
            private int id;
            private String name;
            public int getId() { return id; }
            public String getName() { return name; }
        }
    }
}
