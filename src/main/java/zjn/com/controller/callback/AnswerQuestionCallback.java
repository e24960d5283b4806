package zjn.com.controller.callback;

import zjn.com.net.model.response.AnswerQuesListResult;
import zjn.com.net.model.response.AnswerQuestionNumResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface AnswerQuestionCallback {
    void queryTotalAnswer(AnswerQuestionNumResult result);
    void queryQuestList(AnswerQuesListResult result);
}
