package zjn.com.controller.callback;

import zjn.com.net.model.response.CommitAnswerResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface CommitAnswerCallback {
    void getCommitAnswer(CommitAnswerResult result);
}
