/*
 * Resets a forgotten password in two server steps driven by button taps. First the phone number is
 * checked locally and a verification code is requested. Then phone, code and new password are
 * checked and submitted. LoginPresenter carries both requests and reports back through
 * getVertification and getdate. A successful code request starts a countdown on the code button,
 * and a successful reset closes the screen.
 */
package com.example.marketsynergy.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.CodeCountDownTimer;
import app.common.ContainsEmojiEditText;
import app.common.LoadingDialog;
import app.common.ToastUtil;
import zjn.com.common.util.PasswordCipher;
import zjn.com.controller.callback.VertificationCallback;
import zjn.com.controller.presenter.LoginPresenter;
import zjn.com.net.model.response.ForgetPwdResult;
import zjn.com.net.model.response.VertificationResult;

/**
 * 功能描述: 忘记密码
 */
public class ForgetPwdActivity extends MyBaseActivity implements View.OnClickListener, VertificationCallback {

    TextView tvCommonTitleBack;
    TextView tvCommonTitle;
    TextView tvCommonTitleTransfer;
    TextView tvCommonTitleNewadd;
    View vLine;
    ContainsEmojiEditText etForgetPhone;
    ContainsEmojiEditText etForgetVerification;
    TextView tvForgetVerification;
    ContainsEmojiEditText etForgetNewold;
    Button btnForgetCommit;
    /**
     * Registered with setForgetView in initView, so sendCode answers through getVertification and
     * findPassword answers through getdate.
     */
    private LoginPresenter userLoginLoginDto;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initView() {
        tvCommonTitleBack =  findViewById(R.id.tv_common_title_back);
        tvCommonTitle =  findViewById(R.id.tv_common_title);
        tvCommonTitleTransfer =  findViewById(R.id.tv_common_title_transfer);
        tvCommonTitleNewadd =  findViewById(R.id.tv_common_title_newadd);
        vLine =  findViewById(R.id.v_line);
        etForgetPhone =  findViewById(R.id.et_forget_phone);
        etForgetVerification =  findViewById(R.id.et_forget_verification);
        tvForgetVerification =  findViewById(R.id.tv_forget_verification);
        etForgetNewold =  findViewById(R.id.et_forget_newold);
        btnForgetCommit =  findViewById(R.id.btn_forget_commit);
        // Only the back label, the code button and the submit button get click handling; onClick
        // dispatches on their view ids.
        findViewById(R.id.tv_common_title_back).setOnClickListener(this);
        findViewById(R.id.tv_forget_verification).setOnClickListener(this);
        findViewById(R.id.btn_forget_commit).setOnClickListener(this);
        userLoginLoginDto = new LoginPresenter();
        userLoginLoginDto.setForgetView(this);
        tvCommonTitle.setText("忘记密码");
        tvCommonTitleNewadd.setVisibility(View.GONE);

    }

    @Override
    public void initDate() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_common_title_back:
                finish();
                break;
            case R.id.tv_forget_verification:
                String phone = etForgetPhone.getText().toString();
                // Accepts exactly 11 digits, starting with 1, whose second and third digits fall
                // into the listed groups, such as 13x, 145, 147 or 17x.
                String reg = "^1(3[0-9]|4[57]|5[0-35-9]|7[01678]|8[0-9])\\d{8}$";
                Pattern pattern = Pattern.compile(reg);
                Matcher matcher = pattern.matcher(phone);
                boolean isMatch = matcher.matches();
                // Checks run in order: empty, shorter than 11 characters, then the pattern. So a
                // 10-digit entry gets the length message rather than the format one.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShortToast("请输入手机号");
                } else if (phone.length() < 11) {
                    ToastUtil.showLongToast("手机号位数有误");
                } else if (!isMatch) {
                    ToastUtil.showLongToast("手机号输入有误");
                } else {
                    userLoginLoginDto.sendCode(phone);
                }
                break;
            case R.id.btn_forget_commit:
                String newphone = etForgetPhone.getText().toString();
                String authcode = etForgetVerification.getText().toString();
                String newold = etForgetNewold.getText().toString();
                // The password must be 6 to 16 characters, using only ASCII letters and digits,
                // and cannot be all digits or all letters. For example, abc123 passes, while
                // 123456 and abcdef fail.
                String reg2 = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
                Pattern pattern2 = Pattern.compile(reg2);
                Matcher matcher2 = pattern2.matcher(newold);
                boolean isMatch2 = matcher2.matches();
                // Any of the three fields being empty stops the submit before the password rule is
                // checked.
                if (newphone == null || newphone.isEmpty() || newold == null || newold.isEmpty() || authcode == null || authcode.isEmpty()) {
                    ToastUtil.showToast("请填写完整");
                } else if (newold.length() < 6 || !isMatch2) {
                    ToastUtil.showToast("请输入6-12位字母与数字组合");
                } else {
                    // This dialog is created as non-cancelable and stays up until getdate
                    // dismisses it.
                    customProgress = LoadingDialog.getInstance(ForgetPwdActivity.this).showWithMessage("", false, null);
                    // The new password is sent only after PasswordCipher.encrypt, never as typed.
                    userLoginLoginDto.findPassword(newphone, authcode, PasswordCipher.encrypt(newold));
                }
                break;
        }
    }

    @Override
    public void getdate(ForgetPwdResult forgetPwdResult) {
        LoadingDialog.dismissIfShowing(customProgress);
        // The screen closes only on code 0, but the server message is shown in both cases.
        if (forgetPwdResult.getCode() == 0) {
            finish();
        }
        ToastUtil.showToast(forgetPwdResult.getMsg());
    }

    @Override
    public void getVertification(VertificationResult vertificationResult) {
        if (vertificationResult.getCode() == 0) {
            // After a code is sent, the code button runs a 60-second countdown that ticks every
            // second; on failure, only the server message is shown.
            CodeCountDownTimer codeCountDownTimer = new CodeCountDownTimer(tvForgetVerification, 60000L, 1000L);
            codeCountDownTimer.start();
        } else {
            ToastUtil.showToast(vertificationResult.getMsg());
        }
    }

}
