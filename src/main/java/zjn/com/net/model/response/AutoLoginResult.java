package zjn.com.net.model.response;

import java.io.Serializable;

/** Reply of /sys/autoLogin; the screen passes its data on in an Intent, hence Serializable. */
public class AutoLoginResult extends BaseResult {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean implements Serializable {
        private String token;
        public String getToken() { return token; }
    }
}
