package zjn.com.controller.callback;

import zjn.com.net.model.response.IndexInfoResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface IndexInfoCallback {
    void getIndexInfo(IndexInfoResult result);
}
