package zjn.com.controller.callback;

import zjn.com.net.model.response.ForgetPwdResult;
import zjn.com.net.model.response.VertificationResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface VertificationCallback {
    void getVertification(VertificationResult result);
    void getdate(ForgetPwdResult result);
}
