package zjn.com.controller.callback;

import zjn.com.net.model.response.AppealResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface AppealCallback {
    void commitAppeal(AppealResult result);
}
