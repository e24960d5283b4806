package zjn.com.controller.callback;

import zjn.com.net.model.response.AddAppealResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface AppealCommitCallback {
    void commitAppeal(AddAppealResult result);
}
