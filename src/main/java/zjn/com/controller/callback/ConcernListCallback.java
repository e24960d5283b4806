package zjn.com.controller.callback;

import zjn.com.net.model.response.ConcernListResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface ConcernListCallback {
    void getConcernList(ConcernListResult result);
}
