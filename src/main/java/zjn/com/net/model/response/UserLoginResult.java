/*
 * Login response that adds one DataBean to BaseResult. DataBean holds the session token, a second
 * token and user ID, the user's names and department, and several int markers, each behind a plain
 * getter and setter.
 */
package zjn.com.net.model.response;

public class UserLoginResult extends BaseResult {

    /**
     * Null until setData is called; a response without a record leaves getData returning null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both tokens are plain Strings kept as received, and this class neither checks nor
         * expires them.
         */
        private String token;  //系统token
        private String depName;
        private String rytoken;//融云的token
        private String ryuserId;//融云的userId
        private String empName;  //当前登录人信息
        /**
         * Role and marker fields are ints that read 0 when unset, so 0 can't be told apart from a
         * missing value.
         */
        private int specialRole; //角色
        private String userName;
        /**
         * An int marker, not a boolean, so any int value can be stored.
         */
        private int firstLogin;//是否第一次登录
        private int layoutRole ;//是否CEO
        private int concernType;//是否关注公众号

        public int getConcernType() {
            return concernType;
        }

        public void setConcernType(int concernType) {
            this.concernType = concernType;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getFirstLogin() {
            return firstLogin;
        }

        public void setFirstLogin(int firstLogin) {
            this.firstLogin = firstLogin;
        }

        public String getDepName() {
            return depName;
        }

        public void setDepName(String depName) {
            this.depName = depName;
        }

        public int getLayoutRole() {
            return layoutRole;
        }

        public void setLayoutRole(int layoutRole) {
            this.layoutRole = layoutRole;
        }

        public int getSpecialRole() {
            return specialRole;
        }

        public void setSpecialRole(int specialRole) {
            this.specialRole = specialRole;
        }

        public String getEmpName() {
            return empName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getRytoken() {
            return rytoken;
        }

        public void setRytoken(String rytoken) {
            this.rytoken = rytoken;
        }

        public String getRyuserId() {
            return ryuserId;
        }

        public void setRyuserId(String ryuserId) {
            this.ryuserId = ryuserId;
        }

        /**
         * Returns the stored token as is, or null if setToken was never called.
         */
        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }


    }
}
