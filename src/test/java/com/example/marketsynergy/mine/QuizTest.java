/*
 * Plays the quiz screens under Robolectric against the shared test server. It lists weekly and
 * hundred-question papers, answers one page by page in a ViewPager, checks the scored result, the
 * updated totals and the records, and contributes a question for audit. Each test logs in afresh
 * and drops the question-cache singleton. Screens are opened with open, which also runs short
 * delayed main-looper work. Each next screen is built from the intent the previous one started, so
 * navigation is checked through intents rather than a real back stack. Quiz pages are fragments
 * created on demand by page, and options are ticked by their letter with pick.
 */
package com.example.marketsynergy.mine;

import static com.example.marketsynergy.mine.MineTestServer.await;
import static com.example.marketsynergy.mine.MineTestServer.findText;
import static com.example.marketsynergy.mine.MineTestServer.nextStarted;
import static com.example.marketsynergy.mine.MineTestServer.row;
import static com.example.marketsynergy.mine.MineTestServer.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.marketsynergy.R;
import com.example.marketsynergy.mine.adapter.MyAnswer2Adapter;
import com.example.marketsynergy.mine.answer.Answer100Activity;
import com.example.marketsynergy.mine.answer.AnswerActivity;
import com.example.marketsynergy.mine.answer.AnswerListActivity;
import com.example.marketsynergy.mine.answer.AnswerQuesMoreActivity;
import com.example.marketsynergy.mine.answer.AnswerQuestionActivity;
import com.example.marketsynergy.mine.answer.AnswerRecordActivity;
import com.example.marketsynergy.mine.answer.MyAnswerActivity;
import com.example.marketsynergy.mine.answer.MyAnswerHistory;
import com.example.marketsynergy.mine.intergral.MyAchievementActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import zjn.com.controller.greendao.DaoManager;
import zjn.com.controller.greendao.dao.ItemBankDao;

/** A1 weekly and 100-question quizzes, answering and records; A2 contributing a question and its audit status. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    @BeforeClass
    public static void server() {
        MineTestServer.start();
    }

    @AfterClass
    public static void stop() {
        MineTestServer.stop();
    }

    @Before
    public void login() throws Exception {
        MineTestServer.login();
        // the question cache is one database per application: open it on this test's application
        ReflectionHelpers.setStaticField(DaoManager.class, "instance", null);
    }

    /**
     * Builds and starts the screen, then advances the main looper by 400 ms so tasks posted with a
     * short delay during start have run before the test reads views.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return a;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Counts the cached question rows for one paper id in the local question database; after paper
     * 1 is opened this is 2.
     */
    private static long cached(String paperId) {
        return DaoManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getItemBankDao()
                .queryBuilder().where(ItemBankDao.Properties.proId.eq(paperId)).count();
    }

    /** The view of the quiz page at this position. */
    private static View page(ViewPager pager, int position) {
        // instantiateItem only queues the fragment. finishUpdate commits the transaction and
        // idling the main looper runs it, so getView is non-null on return.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        pager.getAdapter().finishUpdate(pager);
        shadowOf(Looper.getMainLooper()).idle();
        return f.getView();
    }

    /** Ticks the option whose text starts with this letter. */
    private static void pick(View question, String letter) {
        // Scans the option rows in order and clicks the first whose text starts with the letter;
        // if no row matches, the test fails.
        RecyclerView options = question.findViewById(R.id.rv_fragment_answer);
        for (int i = 0; i < rows(options); i++) {
            TextView option = row(options, i).findViewById(R.id.cb_answer_chooice);
            if (option.getText().toString().startsWith(letter)) {
                option.performClick();
                return;
            }
        }
        throw new AssertionError("no option " + letter);
    }

    @Test
    public void weeklyQuizAnsweredScoredAndRecorded() throws Exception {
        // Totals are read before answering, so the later checks are relative (+1 answer, +2
        // points) rather than fixed numbers.
        JsonObject before = MineTestServer.get("/answerTitle/answerRecord").getAsJsonObject("data");
        int answers = before.get("answerCount").getAsInt();
        int quizPoints = before.get("integralCount").getAsInt();
        int score = MineTestServer.get("/employee/achievement").getAsJsonObject("data").get("score").getAsInt();
        AnswerQuestionActivity weekly = open(AnswerQuestionActivity.class, null);
        RecyclerView papers = weekly.findViewById(R.id.rv_answer_list);
        // Two weekly papers are listed. Row 1 is the still-unanswered week-10 paper, and clicking
        // it passes Id 1.
        await(() -> rows(papers) == 2);
        View paper10 = row(papers, 1);
        assertEquals("第10周每周一答", text(paper10, R.id.tv_answer_tm));
        assertEquals("未作答", text(paper10, R.id.tv_answer_status));
        paper10.findViewById(R.id.ll_answer).performClick();
        Intent toQuiz = nextStarted(weekly);
        assertEquals("1", toQuiz.getStringExtra("Id"));

        AnswerActivity quiz = open(AnswerActivity.class, toQuiz);
        ViewPager pager = quiz.findViewById(R.id.vg_answer);
        // The adapter appears once the questions arrive. Three pages means two questions plus the
        // result page, and both questions are now cached.
        await(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, cached("1"));

        View q1 = page(pager, 0);
        assertEquals("单选题", text(q1, R.id.tv_fragment_answer_type));
        assertEquals("集团协同平台的主要用途是？", text(q1, R.id.tv_fragment_answer_question));
        // a right single choice moves on by itself
        pick(q1, "A");
        // A right single choice advances with no button press, so the pager is already on item 1.
        assertEquals(1, pager.getCurrentItem());

        View q2 = page(pager, 1);
        assertEquals("多选题", text(q2, R.id.tv_fragment_answer_type));
        pick(q2, "A");
        pick(q2, "B");
        TextView submit = q2.findViewById(R.id.btn_answer);
        assertEquals("提交", submit.getText().toString());
        // Advancing the clock 65 seconds before submitting makes the elapsed time on the result
        // read 01:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        submit.performClick();

        await(() -> pager.getCurrentItem() == 2 && quiz.findViewById(R.id.ll_answer_result).getVisibility() == View.VISIBLE);
        View result = page(pager, 2);
        assertEquals("恭喜你王明，完成答题！", text(result, R.id.tv_answer_name));
        // the points: 1 a right answer
        assertEquals("2.0", text(result, R.id.tv_fragment_answer_result_jf));
        assertEquals("积分", text(result, R.id.tv_fragment_answer_result_jf_test));
        // Two right out of two questions gives 100% accuracy.
        assertEquals("本次答对2题，用时：01:05，正确率：100%", text(result, R.id.tv_fragment_answer_df));

        // the paper is answered, its points are in and the record is listed
        AnswerQuestionActivity again = open(AnswerQuestionActivity.class, null);
        RecyclerView papers2 = again.findViewById(R.id.rv_answer_list);
        // Waiting until the answer count has risen by one shows the server recorded this paper
        // before its status and points are read.
        await(() -> rows(papers2) == 2 && text(again, R.id.tv_answer_ctcs).equals(String.valueOf(answers + 1)));
        assertEquals("已作答", text(row(papers2, 1), R.id.tv_answer_status));
        assertEquals(String.valueOf(quizPoints + 2), text(again, R.id.tv_answer_jxjl));
        MyAchievementActivity points = open(MyAchievementActivity.class, null);
        RecyclerView kinds = points.findViewById(R.id.srv_integral_list);
        // Seven point kinds are listed, with the weekly quiz at row 3, and the overall score has
        // grown by the same 2 points.
        await(() -> rows(kinds) == 7);
        assertEquals("每周一答", text(row(kinds, 3), R.id.tv_itegral_name));
        assertEquals(String.valueOf(score + 2), text(points, R.id.tv_achievement_jf));

        // The record list groups answered papers; the first group's first entry is the paper just
        // done.
        again.findViewById(R.id.tv_answer_record).performClick();
        AnswerRecordActivity records = open(AnswerRecordActivity.class, nextStarted(again));
        RecyclerView groups = records.findViewById(R.id.rv_answer_record_list);
        await(() -> rows(groups) >= 1);
        RecyclerView done = row(groups, 0).findViewById(R.id.rv_item_answer);
        assertEquals("第10周每周一答", text(row(done, 0), R.id.tv_answer_record_tm));

        // a second opening answers from the cache
        AnswerActivity cachedQuiz = open(AnswerActivity.class, toQuiz);
        assertEquals(3, ((ViewPager) cachedQuiz.findViewById(R.id.vg_answer)).getAdapter().getCount());
        assertEquals(2, cached("1"));
    }

    @Test
    public void wrongSingleChoiceShowsAnalysisAndIsNotCounted() throws Exception {
        // Id 3 is the paper that the hundred-question list opens.
        AnswerActivity quiz = open(AnswerActivity.class, new Intent().putExtra("Id", "3"));
        ViewPager pager = quiz.findViewById(R.id.vg_answer);
        await(() -> pager.getAdapter() != null);
        View q1 = page(pager, 0);
        pick(q1, "A");
        // A wrong single choice does not advance. It shows the analysis block and turns the button
        // into a next-question button, which the test then presses.
        assertEquals(View.VISIBLE, q1.findViewById(R.id.ll_two).getVisibility());
        assertEquals("每次发布得10分。", text(q1, R.id.tv_fragment_answer_analysis));
        assertEquals("下一题", text(q1, R.id.btn_answer));
        q1.findViewById(R.id.btn_answer).performClick();
        assertEquals(1, pager.getCurrentItem());
        View q2 = page(pager, 1);
        pick(q2, "A");
        q2.findViewById(R.id.btn_answer).performClick();
        await(() -> pager.getCurrentItem() == 2);
        View result = page(pager, 2);
        // the points: a 百问百答 paper under 90 earns 5
        assertEquals("5.0", text(result, R.id.tv_fragment_answer_result_jf));
        // One right out of two gives 50%.
        assertTrue(text(result, R.id.tv_fragment_answer_df).startsWith("本次答对1题"));
        assertTrue(text(result, R.id.tv_fragment_answer_df).endsWith("正确率：50%"));
    }

    @Test
    public void paperListsOfBothQuizzes() throws Exception {
        AnswerListActivity home = open(AnswerListActivity.class, null);
        // Each entry on the quiz home starts its list screen, and the next screen is built from
        // that started intent.
        home.findViewById(R.id.tv_answer_bwbd).performClick();
        Answer100Activity hundred = open(Answer100Activity.class, nextStarted(home));
        RecyclerView groups = hundred.findViewById(R.id.rv_answer_record_list);
        await(() -> rows(groups) == 1);
        assertEquals("市场营销", text(row(groups, 0), R.id.tv_item_answer_title));
        RecyclerView papers = row(groups, 0).findViewById(R.id.rv_item_answer);
        assertEquals("百问百答·市场篇", text(row(papers, 0), R.id.tv_answer_tm));
        row(papers, 0).findViewById(R.id.ll_answer).performClick();
        assertEquals("3", nextStarted(hundred).getStringExtra("Id"));

        home.findViewById(R.id.tv_answer_mzyd).performClick();
        AnswerQuestionActivity weekly = open(AnswerQuestionActivity.class, nextStarted(home));
        weekly.findViewById(R.id.tv_answer_more).performClick();
        AnswerQuesMoreActivity more = open(AnswerQuesMoreActivity.class, nextStarted(weekly));
        RecyclerView months = more.findViewById(R.id.rv_answer_record_list);
        // There is one month group holding two weekly papers; the first week's row passes Id 2.
        await(() -> rows(months) == 1);
        assertEquals("2024年3月", text(row(months, 0), R.id.tv_item_answer_title));
        RecyclerView weeks = row(months, 0).findViewById(R.id.rv_item_answer);
        assertEquals(2, rows(weeks));
        row(weeks, 0).findViewById(R.id.ll_answer).performClick();
        assertEquals("2", nextStarted(more).getStringExtra("Id"));
        // The record entry on the quiz home starts the question-contribution form.
        home.findViewById(R.id.tv_answer_record).performClick();
        assertEquals(MyAnswerActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void contributedQuestionWaitsForAudit() throws Exception {
        MyAnswerActivity form = open(MyAnswerActivity.class, null);
        // Submitting the empty form is refused with a prompt toast.
        form.findViewById(R.id.btn_myanswer_commit).performClick();
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());

        ((TextView) form.findViewById(R.id.tv_myanswer_style)).setText("单选题");
        ((EditText) form.findViewById(R.id.et_myanswer_content)).setText("每周一答每题多少分？");
        ((EditText) form.findViewById(R.id.et_myanswer_analysis)).setText("每题5分。");
        // Option rows 0 and 1 are filled and key 0, letter A, is ticked as the right answer. The
        // question type is set as text on its view rather than chosen through a picker.
        RecyclerView options = form.findViewById(R.id.rv_myanswer_list);
        ((EditText) row(options, 0).findViewById(R.id.tv_item_myanswer_right)).setText("5分");
        ((EditText) row(options, 1).findViewById(R.id.tv_item_myanswer_right)).setText("10分");
        RecyclerView keys = form.findViewById(R.id.rv_myanswer_answer);
        row(keys, 0).findViewById(R.id.cb_lssue_answer).performClick();
        // Submitting asks for confirmation in a dialog; after OK the question is sent and the form
        // finishes on success.
        form.findViewById(R.id.btn_myanswer_commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button).performClick();
        await(form::isFinishing);
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.tv_answer_record).performClick();
        MyAnswerHistory history = open(MyAnswerHistory.class, nextStarted(form));
        RecyclerView mine = history.findViewById(R.id.srv_myanswer_history);
        // The new question appears once in the history as not yet audited, with a submission time
        // filled in.
        await(() -> rows(mine) == 1);
        assertEquals("每周一答每题多少分？", text(row(mine, 0), R.id.tv_item_history_content));
        assertEquals("未审核", text(row(mine, 0), R.id.tv_item_history_status));
        assertFalse(text(row(mine, 0), R.id.tv_item_history_time).isEmpty());
    }

    @Test
    public void addingAnOptionKeepsTheKeysAndTheRowsInStep() {
        MyAnswerActivity form = open(MyAnswerActivity.class, null);
        RecyclerView options = form.findViewById(R.id.rv_myanswer_list);
        // Each add click on row i labels that row with the next letter; for example, i = 2 gives
        // "C : ". After four adds the list holds seven rows.
        for (int i = 2; i < 6; i++) {
            row(options, i).findViewById(R.id.tv_item_answer_add).performClick();
            assertEquals("ABCDEF".charAt(i) + " : ", text(row(options, i), R.id.tv_item_myanswer_left));
        }
        assertEquals(7, rows(options));

        // the keys show one letter at a time: A is checked, then its box is scrolled away and reused
        RecyclerView keys = form.findViewById(R.id.rv_myanswer_answer);
        // The key list has one box per letter, A to F.
        assertEquals(6, rows(keys));
        row(keys, 0).findViewById(R.id.cb_lssue_answer).performClick();
        // Scrolling to each position in turn binds every row, so A's recycled box can be reused
        // for another letter before the test scrolls back to it.
        for (int i = 1; i < 6; i++) {
            keys.scrollToPosition(i);
            row(keys, i);
        }
        keys.scrollToPosition(0);
        CheckBox a = row(keys, 0).findViewById(R.id.cb_lssue_answer);
        assertEquals("A", a.getText().toString());
        // The box shown for A after rebinding has to agree with the letters the adapter records as
        // chosen.
        assertEquals(a.isChecked(), ((MyAnswer2Adapter) keys.getAdapter()).getmResult().contains("A"));
    }
}
