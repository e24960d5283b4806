package zjn.com.controller.presenter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import zjn.com.controller.callback.AnswerQuestionCallback;
import zjn.com.net.ServerCase;
import zjn.com.net.model.response.AnswerContentResult;
import zjn.com.net.model.response.AnswerQuesListResult;
import zjn.com.net.model.response.AnswerQuestionNumResult;
import zjn.com.net.model.response.CommitAnswerResult;

public class SubjectPresenterTest extends ServerCase {

    @Test
    public void weeklyQuizIsFetchedAnsweredAndCounted() {
        logIn("wangwu", "Wang12345");
        SubjectPresenter presenter = new SubjectPresenter();
        AtomicReference<Object> reply = new AtomicReference<>();
        presenter.setQuestionNumListener(new AnswerQuestionCallback() {
            @Override public void queryTotalAnswer(AnswerQuestionNumResult result) { reply.set(result); }
            @Override public void queryQuestList(AnswerQuesListResult result) { reply.set(result); }
        });
        presenter.onSubjectCountChanged(1, 10, 0);
        AnswerQuesListResult.DataBean.ListBean.ChildrenBean paper =
                ((AnswerQuesListResult) await(reply)).getData().getList().get(0).getChildren().get(0);
        assertEquals(0, paper.getAnswerState());

        AtomicReference<AnswerContentResult> questions = new AtomicReference<>();
        presenter.setAnswerContentListener(questions::set);
        presenter.onSubjectSaved("" + paper.getId(), 1, 100);
        AnswerContentResult.DataBean.ListBean first = await(questions).getData().getList().get(0);

        AtomicReference<CommitAnswerResult> committed = new AtomicReference<>();
        presenter.setCommitAnswerListener(committed::set);
        presenter.onSubjectScored("" + paper.getId(), first.getScore(), 0);
        assertEquals(first.getScore(), await(committed).getResult(), 0.001);

        reply.set(null);
        presenter.onSubjectLoaded();
        assertEquals(1, ((AnswerQuestionNumResult) await(reply)).getData().getAnswerCount());
    }
}
