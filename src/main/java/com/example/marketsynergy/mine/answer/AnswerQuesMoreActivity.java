/*
 * Shows the list titled 每周一答 with the same layout, adapter and merge steps as Answer100Activity,
 * but asks for pages of 10 with third argument 0 and hides the record entry. Refresh resets mPage
 * to 1, and load-more adds 1 without waiting for data. queryQuestList either starts the list from
 * the response or folds the response into dataBeanTemp.
 */
package com.example.marketsynergy.mine.answer;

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

//每周一答
public class AnswerQuesMoreActivity extends MyBaseActivity implements View.OnClickListener, AnswerQuestionCallback {
    private TextView tv_common_title;
    private TextView tv_common_title_back;

    private RecyclerView rv_answer_record_list;
    private SpringView sv_answer_record_list;
    private AnswerQuesMoreAdapter answerRecordListAdapter;

    /**
     * Page requested last. Load-more raises it; an empty page, or a failed request above page 1,
     * lowers it again so that page is retried.
     */
    private int mPage = 1;//页码

    private SubjectPresenter answerQuestionDto;
    /**
     * Groups kept from the first shown page; later pages merge into its list, and refresh empties
     * it.
     */
    private AnswerQuesListResult.DataBean dataBeanTemp;


    @Override
    public int getLayoutId() {
        return R.layout.activity_answer_record_list;
    }

    @Override
    public void initView() {
        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        tv_common_title.setText("每周一答");
        tv_common_title_back.setOnClickListener(this);

        TextView tv_answer_record = findViewById(R.id.tv_answer_record);
        // The shared layout's record entry is hidden here, while Answer100Activity keeps it
        // clickable.
        tv_answer_record.setVisibility(View.GONE);

        rv_answer_record_list = findViewById(R.id.rv_answer_record_list);
        sv_answer_record_list = findViewById(R.id.sv_answer_record_list);
        sv_answer_record_list.setHeader(new ZjnViewHeader(this, null, null));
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
                // Emptying the kept list means queryQuestList treats the next response that has
                // rows as a first page, whatever page it answers.
                if (dataBeanTemp != null) {
                    dataBeanTemp.getList().clear();
                }
                mPage = 1;
                answerQuestionDto.loadAnswerTitleList(mPage, 10, 0);
            }

            @Override
            public void onLoadmore() {
                // Raised even before any data has arrived, so queryQuestList must handle a first
                // response for a page above 1.
                mPage += 1;
                answerQuestionDto.loadAnswerTitleList(mPage, 10, 0);

            }
        });
        sv_answer_record_list.callFreshDelay(300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_common_title_back:
                finish();
                break;
        }
    }


    @Override
    public void queryQuestList(AnswerQuesListResult answerQuesListResult) {
        sv_answer_record_list.onFinishFreshAndLoad();
        if (answerQuesListResult.getCode() == 0) {
            // A response counts as a first page when it is page 1, or when nothing is kept yet and
            // it has rows. The merge below reads the last kept group, so it needs a non-empty kept
            // list. E.g. if load-more fires before refresh returns, mPage is 2 and dataBeanTemp is
            // null, so page 2's rows start the list.
            if (mPage == 1 || ((dataBeanTemp == null || dataBeanTemp.getList().isEmpty()) && answerQuesListResult.getData().getList().size() > 0)) {
                if (answerRecordListAdapter == null) {
                    answerRecordListAdapter = new AnswerQuesMoreAdapter(this, answerQuesListResult.getData());
                }
                answerRecordListAdapter.addData(answerQuesListResult.getData());
                rv_answer_record_list.setAdapter(answerRecordListAdapter);
                dataBeanTemp = answerQuesListResult.getData();
            } else {
                if (answerQuesListResult.getData().getList().size() > 0) {
                    for (int j = 0; j < answerQuesListResult.getData().getList().size(); j++) {
                        // Leading groups with the last kept group's label have their children
                        // added to that group; from the first other label, the rest of the page is
                        // appended and the loop ends.
                        if (!dataBeanTemp.getList().get(dataBeanTemp.getList().size() - 1).getLabel().equals(answerQuesListResult.getData().getList().get(j).getLabel())) {
                            dataBeanTemp.getList().addAll(answerQuesListResult.getData().getList().subList(j, answerQuesListResult.getData().getList().size()));
                            answerRecordListAdapter.addData(dataBeanTemp);
                            break;
                        }
                        dataBeanTemp.getList().get(dataBeanTemp.getList().size() - 1).getChildren().addAll(answerQuesListResult.getData().getList().get(j).getChildren());
                        answerRecordListAdapter.addData(dataBeanTemp);
                    }
                } else if (answerQuesListResult.getData().getList().size() <= 0) {
                    // No rows: mPage steps back so the next load-more asks for this page again.
                    ToastUtil.showToast("暂无数据");
                    mPage -= 1;
                }
            }
        } else {
            ToastUtil.showToast(answerQuesListResult.getMsg());
            // Errors also step back, but never below page 1.
            if (mPage > 1) { mPage -= 1; }
        }
    }

    /**
     * The total count is not shown on this screen.
     */
    @Override
    public void queryTotalAnswer(AnswerQuestionNumResult answerQuestionNumResult) {

    }


}
