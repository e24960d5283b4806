package zjn.com.controller.callback;

import zjn.com.net.model.response.AnswerRecordListResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface AnswerRecordCallback {
    void queryAnswerRecord(AnswerRecordListResult result);
}
