/*
 * Runs one question set as a ViewPager of question pages, with a running mm:ss timer. The set id
 * comes from the Id extra. If the local greenDAO ItemBank table already has rows for that id, they
 * are shown; otherwise the questions are fetched, stored there, then shown. The public setShowNext
 * and setResultNum move the pager and add to the score and answered count. Submitting sends the
 * score and waits for getCommitAnswer before moving to the target page. The timer ticks once a
 * second through a Handler and stops on submit, on destroy, or after 99 minutes.
 */
package com.example.marketsynergy.mine.answer;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.mine.adapter.AnswerAdapter;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import app.common.AppConstants;
import app.common.SpUtils;
import app.common.ToastUtil;
import zjn.com.controller.callback.AnswerContentCallback;
import zjn.com.controller.callback.CommitAnswerCallback;
import zjn.com.controller.greendao.DaoManager;
import zjn.com.controller.greendao.entity.ItemBank;
import zjn.com.controller.greendao.dao.DaoSession;
import zjn.com.controller.greendao.dao.ItemBankDao;
import zjn.com.controller.presenter.SubjectPresenter;
import zjn.com.net.model.response.AnswerContentResult;
import zjn.com.net.model.response.CommitAnswerResult;

public class AnswerActivity extends MyBaseActivity implements View.OnClickListener, AnswerContentCallback, CommitAnswerCallback {
    private TextView tv_common_title_back;
    private ViewPager vg_answer;

    private String mId;
    private DaoSession daoSession;
    private QueryBuilder<ItemBank> itemBankQueryBuilder;
    private ItemBank itemBank;

    private AnswerAdapter answerAdapter;
    private int mPage = 1;//页码
    /**
     * Pager position from the last setShowNext call; after a successful submit the pager moves
     * here.
     */
    private int targetPage;//跳转到的页码
    /**
     * Running total, raised both by setShowNext on a jump and by setResultNum; this is the value
     * submitted.
     */
    private double score;//试卷的得分
    /**
     * Answered count, summed by setResultNum.
     */
    private int numbers;
    private LinearLayout ll_answer_result;

    //    答题类对象
    private SubjectPresenter answerQuestionDto;
    /**
     * Result value from a successful submit; stays 0 until then.
     */
    public double mResultNum;

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    public void initDate() {

    }

    @Override
    public void initView() {
        vg_answer = findViewById(R.id.vg_answer);
        vg_answer.setCurrentItem(0);

        mId = getIntent().getStringExtra("Id");
        //创建数据库并保存所有答题内容
        daoSession = DaoManager.getInstance(this).getDaoSession();
        itemBankQueryBuilder = daoSession.queryBuilder(ItemBank.class);
        daoSession.loadAll(ItemBank.class);
        // The stored row count for this set picks the source: zero means a server fetch, otherwise
        // the stored rows are shown without a request.
        long isNewAnswers = itemBankQueryBuilder.where(ItemBankDao.Properties.proId.eq(mId)).count();
        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        tv_common_title_back.setOnClickListener(this);
        ll_answer_result = findViewById(R.id.ll_answer_result);

        answerQuestionDto = new SubjectPresenter();
        answerQuestionDto.setAnswerContentListener(this);
        answerQuestionDto.setCommitAnswerListener(this);
        if (isNewAnswers <= 0) {
            // Page 1, size 100; the questions arrive in getAnswerContent.
            answerQuestionDto.loadSubjectList(mId, mPage, 100);
        } else {
            List<ItemBank> itemBanks = itemBankQueryBuilder.where(ItemBankDao.Properties.proId.eq(mId)).list();
            // The question count is saved through SpUtils under answerNumKey before the adapter is
            // built, on both load paths.
            SpUtils.putInt(AppConstants.answerNumKey, itemBanks.size());
            answerAdapter = new AnswerAdapter(getSupportFragmentManager(), itemBanks);
            vg_answer.setAdapter(answerAdapter);
        }
        // The timer starts at once on both paths, even while the server fetch is still pending.
        startCounter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_common_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * @param answerContentResult 试卷信息
     */
    @Override
    public void getAnswerContent(AnswerContentResult answerContentResult) {
        if (answerContentResult.getCode() == 0) {
            if (answerContentResult.getData().getList().size() != 0) {
                for (int i = 0; i < answerContentResult.getData().getList().size(); i++) {
                    // Each question is stored with a null key, the set id, its 1-based position (i
                    // + 1), its type as text, and the content, right key, analysis, options and
                    // score from the response.
                    itemBank = new ItemBank(null, mId, i + 1, "" + answerContentResult.getData().getList().get(i).getType(), answerContentResult.getData().getList().get(i).getTopicContent(), answerContentResult.getData().getList().get(i).getRightKey(), answerContentResult.getData().getList().get(i).getAnalysis(), answerContentResult.getData().getList().get(i).getOption(), answerContentResult.getData().getList().get(i).getScore());
                    daoSession.insert(itemBank);
                }
                // The stored rows are read back rather than shown from the response, so both load
                // paths give AnswerAdapter the same kind of ItemBank list.
                List<ItemBank> itemBanks = itemBankQueryBuilder.where(ItemBankDao.Properties.proId.eq(mId)).list();
                SpUtils.putInt(AppConstants.answerNumKey, itemBanks.size());
                answerAdapter = new AnswerAdapter(getSupportFragmentManager(), itemBanks);
                vg_answer.setAdapter(answerAdapter);
            } else {
                // An empty set cannot be answered, so the screen closes.
                ToastUtil.showToast("这套题有问题呦！不能作答");
                finish();
            }
        } else {
            // On an error code the message is shown and the screen stays open with no pages.
            ToastUtil.showToast(answerContentResult.getMsg());
        }
    }


    /**
     * 题目完成后回调函数
     *
     * @param targetPage 下一题的位置
     * @param jumpNext   判断是否为跳题状态
     * @param score      该题得分
     */
    public void setShowNext(Fragment fragment, String jumpNext, int targetPage, double score) {
        this.targetPage = targetPage;
        // "jump" adds this question's score and moves on. "提交" submits without moving. Any other
        // value only moves to targetPage.
        if (jumpNext.equals("jump")) {
            this.score += score;
            vg_answer.setCurrentItem(this.targetPage, true);
        } else if (jumpNext.equals("提交")) {
            // The last argument is 1 when targetPage is above 5, otherwise 0: targetPage 6 sends
            // 1, and 5 sends 0.
            if (this.targetPage > 5) {
                answerQuestionDto.submitAnswers(mId, this.score, 1);
            } else {
                answerQuestionDto.submitAnswers(mId, this.score, 0);
            }
            //停止计时
            stopCounter();
        } else {
            vg_answer.setCurrentItem(this.targetPage, true);
        }
    }

    /**
     * 累加完成的题数和得分
     */
    public void setResultNum(int number, double score) {
        // Both totals only grow; nothing in this class resets them, so they cover the whole stay
        // on this screen.
        this.numbers += number;
        this.score += score;
    }

    /**
     * 返回完成的题数
     */
    public int getResultNum() {
        return numbers;
    }

    /**
     * 返回题目得分情况
     */
    public double getScore() {
        return score;
    }


    //计时
    int time = 0;
    int second = 0;
    int minute = 0;
    int[] iTime = {0, 0, 0, 0};

    /**
     * The first tick comes one second later, and each handled tick posts the next.
     */
    public void startCounter() {
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    public void stopCounter() {
        // A null token removes every pending message and callback of this handler, which ends the
        // tick chain.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks before teardown so the handler does not keep posting for a destroyed
        // screen.
        stopCounter();
        super.onDestroy();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // time counts whole seconds. For example 754 gives minute 12 and second 34, so
                // iTime becomes 1, 2, 3, 4 and time() returns 12:34; 65 gives 0, 1, 0, 5, shown as
                // 01:05.
                ++time;
                second = time % 60;
                minute = time / 60;

                // From 6000 s the minute count reaches 100: no digits are written and no next tick
                // is posted, so the clock stops at 99:59.
                if (minute <= 99) {
                    if (second < 10 && minute < 10) {
                        iTime[0] = 0;
                        iTime[1] = minute;
                        iTime[2] = 0;
                        iTime[3] = second;
                    } else if (second >= 10 && minute < 10) {
                        iTime[0] = 0;
                        iTime[1] = minute;
                        iTime[2] = (second + "").charAt(0) - '0';
                        iTime[3] = (second + "").charAt(1) - '0';
                    } else if (second < 10 && minute >= 10) {
                        iTime[0] = (minute + "").charAt(0) - '0';
                        iTime[1] = (minute + "").charAt(1) - '0';
                        iTime[2] = 0;
                        iTime[3] = second;
                    } else if (second >= 10 && minute >= 10) {
                        iTime[0] = (minute + "").charAt(0) - '0';
                        iTime[1] = (minute + "").charAt(1) - '0';
                        iTime[2] = (second + "").charAt(0) - '0';
                        iTime[3] = (second + "").charAt(1) - '0';
                    }
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };

    public String time() {
        // Two minute digits, a colon and two second digits, taken from iTime as the handler last
        // wrote it.
        return iTime[0] + "" + iTime[1] + ":" + iTime[2] + "" + iTime[3];
    }


    @Override
    public void getCommitAnswer(CommitAnswerResult commitAnswerResult) {
        if (commitAnswerResult.getCode() == 0) {
            // The pager moves only on success, to the position given with the submit.
            mResultNum = commitAnswerResult.getResult();
            vg_answer.setCurrentItem(targetPage, true);
        } else {
            ToastUtil.showToast(commitAnswerResult.getMsg());
        }
    }


    /**
     * Hides the back button and shows the result layout in its place.
     */
    public void setBackgroud() {
        tv_common_title_back.setVisibility(View.GONE);
        ll_answer_result.setVisibility(View.VISIBLE);
    }
}
