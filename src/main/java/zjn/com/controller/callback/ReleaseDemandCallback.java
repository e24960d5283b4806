package zjn.com.controller.callback;

import zjn.com.net.model.response.ReleaseDemandResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface ReleaseDemandCallback {
    void getCommitData(ReleaseDemandResult result);
}
