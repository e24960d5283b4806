package zjn.com.controller.callback;

import zjn.com.net.model.response.AnswerHistoryResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface AnswerHistoryCallback {
    void getdata(AnswerHistoryResult result);
}
