/*
 * Collects feedback text, sends it through MainPresenter and closes the screen once the reply code
 * is 0. initView wires the back and submit buttons and registers this activity as the presenter's
 * FeedBackCallback. A submit shows a loading dialog, calls sendFeedback, and the reply then
 * arrives in getFeedBack, which dismisses the dialog and shows the server message.
 */
package com.example.marketsynergy.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;

import app.common.LoadingDialog;
import app.common.ToastUtil;
import zjn.com.controller.callback.FeedBackCallback;
import zjn.com.controller.presenter.MainPresenter;
import zjn.com.net.model.response.FeedBackResult;

/**
 * <pre>
 *     desc  : 意见反馈
 * </pre>
 */
public class FeedbackActivity extends MyBaseActivity implements View.OnClickListener, FeedBackCallback {
    // 返回键
    private TextView tv_common_title_back;
    // 标题
    private TextView tv_common_title;
    // 填写意见
    private EditText et_feedback_yj;
    // 提交按钮
    private Button btn_feedback_exit;
    // 意见反馈的接口
    private MainPresenter userCenterDto;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        // 标题
        tv_common_title = (TextView) findViewById(R.id.tv_common_title);
        // 标题返回
        tv_common_title_back = (TextView) findViewById(R.id.tv_common_title_back);
        tv_common_title.setText("意见反馈");
        // 点击返回按钮
        tv_common_title_back.setOnClickListener(this);
        // 填写意见
        et_feedback_yj = (EditText) findViewById(R.id.et_feedback_yj);
        // 提交按钮
        btn_feedback_exit = (Button) findViewById(R.id.btn_feedback_exit);
        btn_feedback_exit.setOnClickListener(this);
        // 调用意见反馈的接口
        userCenterDto = new MainPresenter();
        // Without this registration the presenter has no callback for the reply to reach
        // getFeedBack.
        userCenterDto.setFeedBackCallback(this);
    }

    @Override
    public void initDate() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_common_title_back:
                // 点击返回按钮
                finish();
                break;
            case R.id.btn_feedback_exit:
                // 点击提交按钮
                String yjfk = et_feedback_yj.getText().toString();
                // Empty text stops here with a prompt, before any dialog or request. Text made
                // only of spaces passes, because only isEmpty is checked.
                if (yjfk.isEmpty()) {
                    ToastUtil.showToast("请填写宝贵意见");
                    return;
                }
                // The dialog is stored in customProgress so that getFeedBack can dismiss it.
                customProgress = LoadingDialog.getInstance(FeedbackActivity.this).showWithMessage("", true, null);
                // The feedback text is sent through sendFeedback, and the reply arrives in
                // getFeedBack.
                userCenterDto.sendFeedback(yjfk);
                break;
        }
    }

    @Override
    public void getFeedBack(FeedBackResult result) {
        LoadingDialog.dismissIfShowing(customProgress);
        // Code 0 closes the screen. The message is shown in either case, and on any other code the
        // typed text stays in place for another try.
        if (result.getCode() == 0) {
            finish();
        }
        ToastUtil.showToast(result.getMsg());
    }
}
