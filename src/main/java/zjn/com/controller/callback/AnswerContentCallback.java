package zjn.com.controller.callback;

import zjn.com.net.model.response.AnswerContentResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface AnswerContentCallback {
    void getAnswerContent(AnswerContentResult result);
}
