/*
 * Shows a paged list from the presenter's subject audit query, with pull-to-refresh and load-more.
 * Both SpringView callbacks set mPage and call loadSubjectAuditList. getdata fills the shared
 * mList and refreshes the adapter, which is created once from that list. A failed later page rolls
 * mPage back by one.
 */
package com.example.marketsynergy.mine.answer;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.base.view.ZjnViewHeader;
import com.example.marketsynergy.mine.adapter.MyAnswerHistoryAdapter;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import app.common.ToastUtil;
import zjn.com.controller.callback.AnswerHistoryCallback;
import zjn.com.controller.presenter.SubjectPresenter;
import zjn.com.net.model.response.AnswerHistoryResult;

public class MyAnswerHistory extends MyBaseActivity implements View.OnClickListener, AnswerHistoryCallback {

    private TextView tv_common_title_back, tv_common_title;
    private RecyclerView srv_myanswer_history;
    private MyAnswerHistoryAdapter myAnswerHistoryAdapter;
    private SpringView sv_myanswer_history;

    private SubjectPresenter answerQuestionDto;

    private int mPage = 1;
    /**
     * Holds every row loaded since the last page 1. The adapter shows this list, so it is changed
     * in place and never replaced.
     */
    private List<AnswerHistoryResult.DataBean.ListBean> mList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_myanswer_history;
    }

    @Override
    public void initView() {
        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        tv_common_title_back.setOnClickListener(this);
        srv_myanswer_history = findViewById(R.id.srv_myanswer_history);
        sv_myanswer_history = findViewById(R.id.sv_myanswer_history);
        sv_myanswer_history.setHeader(new ZjnViewHeader(this, null, null));
        answerQuestionDto = new SubjectPresenter();
        answerQuestionDto.setAnswerHistoryListener(this);
    }

    @Override
    public void initDate() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        srv_myanswer_history.setLayoutManager(manager);

        sv_myanswer_history.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                answerQuestionDto.loadSubjectAuditList("1", "", mPage);
            }

            @Override
            public void onLoadmore() {
                // mPage is not rolled back when a page comes back empty. Until the first page has
                // arrived, load-more asks for page 1 again.
                mPage = myAnswerHistoryAdapter == null ? 1 : mPage + 1;
                answerQuestionDto.loadSubjectAuditList("1", "", mPage);
            }
        });

        // Starts the SpringView refresh after 300 ms; initDate sends no request of its own.
        sv_myanswer_history.callFreshDelay(300);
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
    public void getdata(AnswerHistoryResult msg) {
        // Ends the refresh or load-more state on every response, whether or not it succeeded.
        sv_myanswer_history.onFinishFreshAndLoad();
        if (msg.getCode()==0){

            if (mPage == 1) {
                // Page 1 replaces the rows in place rather than swapping the list, so an existing
                // adapter sees the new rows after notifyDataSetChanged.
                mList.clear();
                mList.addAll(msg.getData().getList()); // mList赋值
                // Points the response's data at mList, so the adapter built from getList below is
                // bound to mList itself.
                msg.getData().setList(mList); // DataBean中的list赋值

                if (myAnswerHistoryAdapter == null) {
                    myAnswerHistoryAdapter = new MyAnswerHistoryAdapter(MyAnswerHistory.this, msg.getData().getList());
                    srv_myanswer_history.setAdapter(myAnswerHistoryAdapter);
                } else {
                    myAnswerHistoryAdapter.notifyDataSetChanged();
                }
            } else {
                // Later pages append to mList: with 10 rows shown and 10 more returned, the
                // adapter shows 20.
                mList.addAll(msg.getData().getList());
                msg.getData().setList(mList);

                myAnswerHistoryAdapter.notifyDataSetChanged();
            }

        } else {
            ToastUtil.showToast(msg.getMsg());
            // Undoes load-more's advance on failure, so if page 3 fails, mPage becomes 2 and the
            // next load-more asks for page 3 again. A failed page 1 leaves mPage at 1.
            if (mPage > 1) { mPage -= 1; }
        }
    }
}
