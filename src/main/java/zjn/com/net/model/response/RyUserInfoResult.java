/*
 * Holds a user's image and name, returned through the two getters; both are null until filled.
 */
package zjn.com.net.model.response;

public class RyUserInfoResult extends BaseResult {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private String empImage;
        private String empName;
        public String getEmpImage() { return empImage; }
        public String getEmpName() { return empName; }
    }
}
