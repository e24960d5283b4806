/*
 * Lets the user write a question of their own and submit it. The type picker writes a label into
 * tv_myanswer_style. A TextWatcher on that view switches between the option editor with its answer
 * row and the true/false form. MyAnswerAdapter holds the option rows and reports each added or
 * deleted row through ItemNumListener; this activity forwards those reports to MyAnswer2Adapter so
 * the answer choices track the options. On commit the form is checked, built into a
 * CommitSubjectRequest and sent after a confirm dialog. getdata closes the loading dialog and
 * finishes the screen on success.
 */
package com.example.marketsynergy.mine.answer;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.mine.MyAnswerBean;
import com.example.marketsynergy.mine.adapter.MyAnswer2Adapter;
import com.example.marketsynergy.mine.adapter.MyAnswerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.common.ContainsEmojiEditText;
import app.common.DialogUtil;
import app.common.LoadingDialog;
import app.common.PickerManager;
import app.common.ToastUtil;
import zjn.com.controller.callback.AddSubjectCallback;
import zjn.com.controller.presenter.SubjectPresenter;
import zjn.com.net.model.request.CommitSubjectRequest;
import zjn.com.net.model.response.AddSubjectResult;

public class MyAnswerActivity extends MyBaseActivity implements View.OnClickListener,
        MyAnswerAdapter.ItemNumListener, PickerManager.DistanceListener, AddSubjectCallback {
    private TextView tv_common_title_back, tv_answer_record, tv_myanswer_style;
    private ContainsEmojiEditText et_myanswer_content, et_myanswer_analysis;
    private RecyclerView rv_myanswer_list, rv_myanswer_answer;
    private Button btn_myanswer_commit;
    private LinearLayout ll_myanswer_answer;
    /**
     * Picker for the type field. On each tap it is given the label list, the target TextView and a
     * title.
     */
    private PickerManager pvOptions = new PickerManager();
    private MyAnswerAdapter myAnswerAdapter;
    private MyAnswer2Adapter myAnswer2Adapter;

    /**
     * Labels offered by the type picker, filled in initDate. The commit handler and the
     * TextWatcher compare against these exact strings.
     */
    private ArrayList<String> iamgeLists = new ArrayList<>();

    private SubjectPresenter answerQuestionDto;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_lssue;
    }

    @Override
    public void initView() {
        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        tv_common_title_back.setOnClickListener(this);
        tv_answer_record = findViewById(R.id.tv_answer_record);
        tv_answer_record.setOnClickListener(this);
        tv_myanswer_style = findViewById(R.id.tv_myanswer_style);
        tv_myanswer_style.setOnClickListener(this);

        et_myanswer_content = findViewById(R.id.et_myanswer_content);
        et_myanswer_analysis = findViewById(R.id.et_myanswer_analysis);

        rv_myanswer_list = findViewById(R.id.rv_myanswer_list);
        rv_myanswer_answer = findViewById(R.id.rv_myanswer_answer);
        btn_myanswer_commit = findViewById(R.id.btn_myanswer_commit);
        btn_myanswer_commit.setOnClickListener(this);

        ll_myanswer_answer = findViewById(R.id.ll_myanswer_answer);

        answerQuestionDto = new SubjectPresenter();
        answerQuestionDto.setSubjectAddListener(this);
    }

    @Override
    public void initDate() {
        iamgeLists.add("单选题");
        iamgeLists.add("多选题");
        iamgeLists.add("判断题");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_myanswer_list.setLayoutManager(manager);

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_myanswer_answer.setLayoutManager(manager1);

        myAnswerAdapter = new MyAnswerAdapter(this);
        myAnswerAdapter.setItemNumListener(this);
        rv_myanswer_list.setAdapter(myAnswerAdapter);


        myAnswer2Adapter = new MyAnswer2Adapter(this);
        // Same call as the watcher's non-true/false branch, so the answer adapter starts out set
        // up for a choice question.
        myAnswer2Adapter.setBean(2);
        rv_myanswer_answer.setAdapter(myAnswer2Adapter);


        tv_myanswer_style.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For the true/false label, the option list and answer area are hidden and the
                // answer adapter is reset through setBean(). Any other label shows them again and
                // calls setBean(2).
                if (s.toString().equals("判断题")) {
                    myAnswer2Adapter.setBean();
                    ll_myanswer_answer.setVisibility(View.GONE);
                    rv_myanswer_list.setVisibility(View.GONE);
                } else {
                    myAnswer2Adapter.setBean(2);
                    ll_myanswer_answer.setVisibility(View.VISIBLE);
                    rv_myanswer_list.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_common_title_back:
                finish();
                break;
            case R.id.tv_answer_record:  // 答题记录
                startActivity(new Intent(MyAnswerActivity.this, MyAnswerHistory.class));
                break;
            case R.id.tv_myanswer_style: // 题目类型
                if (iamgeLists != null && iamgeLists.size() > 0) {
                    hintRoftInput();
                    pvOptions.showPicker(this, iamgeLists, tv_myanswer_style, "试题类型");
                    pvOptions.show();
                } else {
                    ToastUtil.showShortToast("没有更多的试题类型");
                }
                break;
            case R.id.btn_myanswer_commit:
                //1:单选题 2:多选题 3:填空题 4:判断题

                String choose = getChoose();
                String result = getResult();
                String type_ = tv_myanswer_style.getText().toString();
                String content = et_myanswer_content.getText().toString();
                String analysis = et_myanswer_analysis.getText().toString();
                // Stays 0 if the label matches none of the four names.
                int type_value = 0;

                if (type_.equals("判断题")){
                    choose = "是,否";
                    type_value = 4;
                } else if (type_.equals("单选题")){
                    type_value = 1;
                } else if (type_.equals("多选题")){
                    type_value = 2;
                } else if (type_.equals("填空题")){
                    type_value = 3;
                }

                // The option string is not part of this check. The answer string is: an empty
                // answer selection joins to "" and is rejected here.
                if (type_.isEmpty() || content.isEmpty() || analysis.isEmpty() || result.isEmpty()) {
                    ToastUtil.showToast("请填写完整");
                    return;
                }

                CommitSubjectRequest request = new CommitSubjectRequest();
                request.setType(type_value);
                request.setTopicContent(content);
                request.setOption(choose);
                request.setRightKey(result);
                request.setAnalysis(analysis);

                // The request is built before the dialog opens, so edits made to the form while it
                // is showing do not reach it.
                DialogUtil.showContentDialog(this, "提示", "确定提交么？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The loading dialog is kept in customProgress so getdata can dismiss it
                        // when the presenter answers.
                        customProgress = LoadingDialog.getInstance(MyAnswerActivity.this).showWithMessage("", true, null);
                        answerQuestionDto.addSubject(request);
                    }
                });
                break;
        }
    }

    /**
     * Joins the answer adapter's selected results with commas and no trailing comma: ["A", "C"]
     * gives "A,C", and an empty list gives "".
     */
    private String getResult() {
        StringBuffer s = new StringBuffer();
        ArrayList<String> mResult = myAnswer2Adapter.getmResult();
        for (int i = 0; i < mResult.size(); i++) {
            if (i != mResult.size() - 1) {
                s.append(mResult.get(i) + ",");
            } else {
                s.append(mResult.get(i));
            }
        }
        return s.toString();
    }

    /**
     * Joins title plus content for each option row except the last one in the adapter's list, with
     * commas between rows. Commas inside a content become full-width commas, so each plain comma
     * in the result divides two options. Example: rows [A "x,y", B "z", last] give "Ax，y,Bz". A
     * list of one row or none gives "".
     */
    private String getChoose() {
        StringBuffer stringBuffer = new StringBuffer();
        List<MyAnswerBean> list = myAnswerAdapter.getBean();
        for (int i = 0; i < list.size() - 1; i++) {
            if (i != list.size() - 2) {
                String content = list.get(i).getContent();
                stringBuffer.append(list.get(i).getTitle() + content.replace(",", "，") + ",");
            } else {
                String content = list.get(i).getContent();
                stringBuffer.append(list.get(i).getTitle() + content.replace(",", "，"));
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public void addItem() {
        // Called by MyAnswerAdapter when an option row is added, so the answer adapter gains a
        // matching choice.
        myAnswer2Adapter.addItem();
    }

    @Override
    public void delectItem(int p1) {
        // Called when the option row at p1 is deleted; the answer adapter drops the choice at the
        // same position.
        myAnswer2Adapter.delectItem(p1);
    }

    @Override
    public void getDistanceY(String msg) {

    }

    @Override
    public void getdata(AddSubjectResult msg) {
        LoadingDialog.dismissIfShowing(customProgress);
        // Only code 0 closes the screen. The server message is shown in either case.
        if (msg.getCode()==0){
            finish();
        }

        ToastUtil.showToast(msg.getMsg());
    }
}
