package zjn.com.controller.callback;

import zjn.com.net.model.response.AutoLoginResult;
import zjn.com.net.model.response.UserLoginResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface LoginCallback {
    void onLogin(UserLoginResult result);
    void getAutoLogin(AutoLoginResult result);
}
