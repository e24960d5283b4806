package zjn.com.controller.callback;

import zjn.com.net.model.response.UserLogoutResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface LogoutCallback {
    void toUserLogout(UserLogoutResult result);
}
