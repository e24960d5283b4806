/*
 * Shows a paged record list grouped by label, with pull-to-refresh and load-more from SpringView.
 * The record type comes from the launching intent, is stored in SpUtils and is sent with every
 * SubjectPresenter request. A page-1 response replaces the held data in dataBeanTemp and is passed
 * to the adapter. Later pages are merged into dataBeanTemp by label before the adapter is updated.
 * mPage is shared between the listener callbacks and queryAnswerRecord, which rolls it back when a
 * later page fails or comes back empty.
 */
package com.example.marketsynergy.mine.answer;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.base.view.ZjnViewHeader;
import com.example.marketsynergy.mine.adapter.AnswerRecordListAdapter;
import com.liaoinstan.springview.widget.SpringView;

import app.common.AppConstants;
import app.common.SpUtils;
import app.common.ToastUtil;
import zjn.com.controller.callback.AnswerRecordCallback;
import zjn.com.controller.presenter.SubjectPresenter;
import zjn.com.net.model.response.AnswerRecordListResult;

public class AnswerRecordActivity extends MyBaseActivity implements View.OnClickListener, AnswerRecordCallback {
    private TextView tv_common_title, tv_common_title_back;
    private RecyclerView rv_answer_record_list;
    private SubjectPresenter answerQuestionDto;
    private SpringView sv_answer_record_list;

    private AnswerRecordListAdapter answerRecordListAdapter = null;
    /**
     * Grouped data from the last page-1 response. Later pages merge into it, and null means no
     * page 1 has arrived yet.
     */
    private AnswerRecordListResult.DataBean dataBeanTemp;

    /**
     * Page last requested, starting at 1; load-more raises it before sending the request.
     */
    private int mPage = 1;
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer_record_list;
    }

    @Override
    public void initView() {
        // Defaults to 0 when the extra is missing.
        type = getIntent().getIntExtra("type", 0);
        SpUtils.putInt(AppConstants.answerTypeKey, type);
        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        tv_common_title.setText("答题记录");
        tv_common_title_back.setOnClickListener(this);
        rv_answer_record_list = findViewById(R.id.rv_answer_record_list);
        sv_answer_record_list = findViewById(R.id.sv_answer_record_list);
        sv_answer_record_list.setHeader(new ZjnViewHeader(this, null, null));

        TextView tv_answer_record = findViewById(R.id.tv_answer_record);
        // The record link in this layout is hidden on this screen.
        tv_answer_record.setVisibility(View.GONE);
    }

    @Override
    public void initDate() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_answer_record_list.setLayoutManager(manager);

        answerQuestionDto = new SubjectPresenter();
        answerQuestionDto.setAnswerRecordListener(this);

        // First request for page 1, sent as soon as the listener is registered.
        answerQuestionDto.loadAnswerRecordList(type, mPage, 10);

        sv_answer_record_list.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                if (dataBeanTemp != null) {
                    // Empties the held groups so that nothing from the old pages carries over into
                    // the new page-1 load.
                    dataBeanTemp.getList().clear();
                }

                mPage = 1;

                answerQuestionDto.loadAnswerRecordList(type, mPage, 10);
            }

            @Override
            public void onLoadmore() {
                // The page advances before the request. queryAnswerRecord steps it back if that
                // page comes back empty or fails. Until the first page has arrived, it asks for page 1.
                mPage = dataBeanTemp == null ? 1 : mPage + 1;
                answerQuestionDto.loadAnswerRecordList(type, mPage, 10);
            }
        });

        // Starts the SpringView refresh after 300 ms. queryAnswerRecord ends the refresh or load
        // state on every response through onFinishFreshAndLoad.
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
    public void queryAnswerRecord(AnswerRecordListResult msg) {
        sv_answer_record_list.onFinishFreshAndLoad();
        if (msg.getCode()==0) {
            if (mPage == 1) {
                // The adapter is made once, from the first page-1 data. Every later page-1 result
                // is handed to addData, and the adapter is set again.
                if (answerRecordListAdapter == null) {
                    answerRecordListAdapter = new AnswerRecordListAdapter(AnswerRecordActivity.this, msg.getData());
                }

                answerRecordListAdapter.addData(msg.getData());
                rv_answer_record_list.setAdapter(answerRecordListAdapter);
                dataBeanTemp = msg.getData();
            } else {
                // Needs dataBeanTemp to hold at least one group whose last label is non-null.
                // While an incoming group's label equals the last held group's label, its children
                // are appended to that group. At the first label that differs, that group and the
                // ones after it are appended and the loop stops.
                if (msg.getData().getList().size() > 0) {
                    for (int i = 0; i < msg.getData().getList().size(); i++) {
                        if (!dataBeanTemp.getList().get(dataBeanTemp.getList().size() - 1).getLabel().equals(msg.getData().getList().get(i).getLabel())) {
                            dataBeanTemp.getList().addAll(msg.getData().getList().subList(i, msg.getData().getList().size()));
                            answerRecordListAdapter.addData(dataBeanTemp);
                            break;
                        } else {
                            dataBeanTemp.getList().get(dataBeanTemp.getList().size() - 1).getChildren().
                                    addAll(msg.getData().getList().get(i).getChildren());
                            answerRecordListAdapter.addData(dataBeanTemp);
                        }
                    }
                } else {
                    ToastUtil.showToast("暂无数据");
                    // Undoes the advance made in onLoadmore, so the next load-more asks for this
                    // same page again. mPage is at least 2 here.
                    mPage--;
                }
            }

        } else {
            ToastUtil.showToast(msg.getMsg());
            // Same rollback for a failed later page: if page 3 fails, mPage returns to 2 and the
            // next load-more retries page 3. A failed page 1 leaves mPage at 1.
            if (mPage > 1) { mPage -= 1; }
        }
    }
}
