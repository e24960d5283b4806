package zjn.com.controller.callback;

import zjn.com.net.model.response.UserInfoResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface UserInfoCallback {
    void getUserInfo(UserInfoResult result);
}
