/*
 * Reply carrying one user's profile strings under data, alongside the code and msg inherited from
 * BaseResult; getters only read the fields.
 */
package zjn.com.net.model.response;

public class UserInfoResult extends BaseResult {
    private DataBean data;
    /**
     * Nothing in this class assigns data, so this returns null unless it was filled from outside
     * the class.
     */
    public DataBean getData() { return data; }

    public static class DataBean {
        private String empName;
        private String empImage;
        private String duties;
        private String depName;
        private String btName;
        private String phoneNumber;
        public String getEmpName() { return empName; }
        public String getEmpImage() { return empImage; }
        public String getDuties() { return duties; }
        public String getDepName() { return depName; }
        public String getBtName() { return btName; }
        public String getPhoneNumber() { return phoneNumber; }
    }
}
