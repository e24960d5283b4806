/*
 * Shows a weekly question screen: a header with two counts, a flattened list of questions, and
 * links to the answer record and to more questions. initDate creates the SubjectPresenter,
 * registers this activity as its callback and requests the question list. onResume requests the
 * counts, so the presenter must already exist before the first onResume. The presenter answers
 * through queryTotalAnswer and queryQuestList; each treats code 0 as success and otherwise shows
 * the server message as a toast.
 */
package com.example.marketsynergy.mine.answer;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.mine.adapter.AnswerQuestListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.common.ToastUtil;
import zjn.com.controller.callback.AnswerQuestionCallback;
import zjn.com.controller.presenter.SubjectPresenter;
import zjn.com.net.model.response.AnswerQuesListResult;
import zjn.com.net.model.response.AnswerQuestionNumResult;

public class AnswerQuestionActivity extends MyBaseActivity implements View.OnClickListener, AnswerQuestionCallback {
    private TextView tv_common_title, tv_common_title_back, tv_answer_jxjl, tv_answer_ctcs,
                     tv_answer_more, tv_answer_record;
    private RecyclerView rv_answer_list;
    /**
     * Created in initDate and shared by the question list request and the count request made in
     * onResume.
     */
    private SubjectPresenter answerQuestionDto;

    /**
     * Flat list of every child of every group returned by queryQuestList. It is never cleared, so
     * a second response would be appended to the first.
     */
    List<AnswerQuesListResult.DataBean.ListBean.ChildrenBean> mList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer_question;
    }

    @Override
    public void initView() {
        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        tv_common_title.setText("每周一答");
        tv_common_title_back.setOnClickListener(this);
        tv_answer_jxjl = findViewById(R.id.tv_answer_jxjl);
        tv_answer_ctcs = findViewById(R.id.tv_answer_ctcs);
        rv_answer_list = findViewById(R.id.rv_answer_list);
        tv_answer_record = findViewById(R.id.tv_answer_record);
        tv_answer_record.setOnClickListener(this);
        tv_answer_more = findViewById(R.id.tv_answer_more);
        tv_answer_more.setOnClickListener(this);

        rv_answer_list.setHasFixedSize(true);
        rv_answer_list.setNestedScrollingEnabled(false);
    }

    @Override
    public void initDate() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_answer_list.setLayoutManager(manager);
        answerQuestionDto = new SubjectPresenter();
        answerQuestionDto.setQuestionNumListener(this);
        answerQuestionDto.loadAnswerTitleList(1, 5, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        answerQuestionDto.loadAnswerRecord();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_common_title_back:
                finish();
                break;
            case R.id.tv_answer_record:      // 答题记录
                Intent intent = new Intent(AnswerQuestionActivity.this, AnswerRecordActivity.class);
                // Passes type 0, which AnswerRecordActivity reads as its record type and sends
                // with every record request.
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.tv_answer_more:   // 更多试题
                startActivity(new Intent(AnswerQuestionActivity.this, AnswerQuesMoreActivity.class));
                break;
        }
    }


    @Override
    public void queryTotalAnswer(AnswerQuestionNumResult msg) {
        if (msg.getCode()==0) {
            // Any exception while reading the counts, such as a null data object, falls back to
            // showing 0 for both.
            try {
                tv_answer_jxjl.setText(msg.getData().getIntegralCount() + "");
                tv_answer_ctcs.setText(msg.getData().getAnswerCount() + "");
            } catch (Exception e){
                tv_answer_jxjl.setText("0");
                tv_answer_ctcs.setText("0");
            }
        } else {
            ToastUtil.showToast(msg.getMsg());
        }
    }

    @Override
    public void queryQuestList(AnswerQuesListResult msg) {
        if (msg.getCode()==0) {

            // Walks groups, then children, so groups [a: 2 children, b: 3 children] yield five
            // list rows in group order.
            for (int i = 0; i < msg.getData().getList().size(); i++) {
                for (int j =0; j<msg.getData().getList().get(i).getChildren().size(); j++){
                    mList.add(msg.getData().getList().get(i).getChildren().get(j));

                }
            }
            // A new adapter is built and set on each successful response.
            AnswerQuestListAdapter adapter = new AnswerQuestListAdapter(AnswerQuestionActivity.this, mList);

            rv_answer_list.setAdapter(adapter);
        } else {
            ToastUtil.showToast(msg.getMsg());
        }
    }
}
