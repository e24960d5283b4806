package zjn.com.controller.callback;

import zjn.com.net.model.response.ResetPwdResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface ResetPwdCallback {
    void getdate(ResetPwdResult result);
}
