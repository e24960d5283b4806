/*
 * Shows the list titled 百问百答 in a pull-to-refresh RecyclerView, asking SubjectPresenter for pages
 * of 100 with third argument 1. The SpringView listener sets mPage and calls loadAnswerTitleList.
 * The presenter's result comes back through queryQuestList, which builds the adapter from page 1
 * and merges later pages into dataBeanTemp. The listener and the callback share mPage and
 * dataBeanTemp, so each response is read against the page requested last.
 */
package com.example.marketsynergy.mine.answer;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.base.view.ZjnViewHeader;
import com.example.marketsynergy.mine.adapter.AnswerQuesMoreAdapter;
import com.liaoinstan.springview.widget.SpringView;

import app.common.ToastUtil;
import zjn.com.controller.callback.AnswerQuestionCallback;
import zjn.com.controller.presenter.SubjectPresenter;
import zjn.com.net.model.response.AnswerQuesListResult;
import zjn.com.net.model.response.AnswerQuestionNumResult;

//百问百答列表
public class Answer100Activity extends MyBaseActivity implements View.OnClickListener, AnswerQuestionCallback {
    private TextView tv_common_title;
    private TextView tv_common_title_back;

    private TextView tv_answer_record;

    private RecyclerView rv_answer_record_list;
    private SpringView sv_answer_record_list;
    private AnswerQuesMoreAdapter answerRecordListAdapter;

    /**
     * Starts at 1. Refresh resets it to 1 and load-more adds 1 once page 1 has arrived. An empty page rolls it back, so
     * the next load-more asks for the same page again.
     */
    private int mPage = 1;//页码

    private SubjectPresenter answerQuestionDto;
    /**
     * Groups kept from page 1; later pages merge into its list, and refresh empties it. Null until
     * a successful page 1 arrives.
     */
    private AnswerQuesListResult.DataBean dataBeanTemp;

    /**
     * Entry point called from the answer menu; starts this screen with no extras.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, Answer100Activity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer_record_list;
    }

    @Override
    public void initView() {
        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        tv_common_title.setText("百问百答");
        tv_common_title_back.setOnClickListener(this);

        rv_answer_record_list = findViewById(R.id.rv_answer_record_list);
        sv_answer_record_list = findViewById(R.id.sv_answer_record_list);
        sv_answer_record_list.setHeader(new ZjnViewHeader(this, null, null));


        tv_answer_record = findViewById(R.id.tv_answer_record);
        tv_answer_record.setOnClickListener(this);

    }

    @Override
    public void initDate() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_answer_record_list.setLayoutManager(manager);
        answerQuestionDto = new SubjectPresenter();
        answerQuestionDto.setQuestionNumListener(this);
        sv_answer_record_list.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Drops the groups kept from the previous load before page 1 is asked for again;
                // page 1's result then replaces dataBeanTemp.
                if (dataBeanTemp != null) {
                    dataBeanTemp.getList().clear();
                }
                mPage = 1;
                // Arguments are page, page size 100 and 1; the 每周一答 screen passes size 10 and 0.
                answerQuestionDto.loadAnswerTitleList(mPage, 100, 1);
            }

            @Override
            public void onLoadmore() {
                // Until the first page has arrived, load-more asks for page 1 again.
                mPage = dataBeanTemp == null ? 1 : mPage + 1;
                answerQuestionDto.loadAnswerTitleList(mPage, 100, 1);

            }
        });
        // Fires the first refresh after 300 ms, which runs onRefresh and so loads page 1.
        sv_answer_record_list.callFreshDelay(300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_common_title_back:
                finish();
                break;
            case R.id.tv_answer_record:
                Intent intent = new Intent(this, AnswerRecordActivity.class);
                // AnswerRecordActivity receives type 1 from this list.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void queryQuestList(AnswerQuesListResult answerQuesListResult) {
        // Ends the refresh or load-more animation whatever the result.
        sv_answer_record_list.onFinishFreshAndLoad();
        if (answerQuesListResult.getCode() == 0) {
            // On page 1 the adapter is made once and reused, given the new data, and the result
            // becomes dataBeanTemp.
            if (mPage == 1) {
                if (answerRecordListAdapter == null) {
                    answerRecordListAdapter = new AnswerQuesMoreAdapter(this, answerQuesListResult.getData());
                }
                answerRecordListAdapter.addData(answerQuesListResult.getData());
                rv_answer_record_list.setAdapter(answerRecordListAdapter);
                dataBeanTemp = answerQuesListResult.getData();
            } else {
                // A page may start with the same label as the last kept group, so its leading
                // groups are folded in. While item j has that label, its children join the last
                // kept group. At the first different label the rest of the page is appended and
                // the loop stops. Example: kept labels A, B and new page B, C: the new B's
                // children go into the kept B, then C is appended, giving A, B, C.
                if (answerQuesListResult.getData().getList().size() > 0) {
                    for (int j = 0; j < answerQuesListResult.getData().getList().size(); j++) {
                        if (!dataBeanTemp.getList().get(dataBeanTemp.getList().size() - 1).getLabel().equals(answerQuesListResult.getData().getList().get(j).getLabel())) {
                            dataBeanTemp.getList().addAll(answerQuesListResult.getData().getList().subList(j, answerQuesListResult.getData().getList().size()));
                            answerRecordListAdapter.addData(dataBeanTemp);
                            break;
                        }
                        dataBeanTemp.getList().get(dataBeanTemp.getList().size() - 1).getChildren().addAll(answerQuesListResult.getData().getList().get(j).getChildren());
                        answerRecordListAdapter.addData(dataBeanTemp);
                    }
                } else if (answerQuesListResult.getData().getList().size() <= 0) {
                    ToastUtil.showToast("暂无数据");
                    mPage -= 1;
                }
            }
        } else {
            ToastUtil.showToast(answerQuesListResult.getMsg());
            // A failed request also steps the page back, never below 1, so the next load-more
            // retries it.
            if (mPage > 1) { mPage -= 1; }
        }
    }

    /**
     * Nothing is done with the total count on this screen.
     */
    @Override
    public void queryTotalAnswer(AnswerQuestionNumResult answerQuestionNumResult) {

    }

}
