/*
 * Runs the sign-in screen. initView binds the inputs and creates the login and statistics
 * presenters with this activity as their callback. initDate restores saved credentials and keeps
 * the login button enabled only while both fields hold text, and a button click checks the input
 * and privacy consent before calling LoginPresenter.login. The result returns through onLogin,
 * which either stores session values in SpUtils, connects the chat client, registers a push alias
 * and opens MainActivity, or shows a prompt leading to ResetPwdActivity. The user and password
 * fields carry the last submitted credentials between the click, the permission result and
 * onLogin.
 */
package com.example.marketsynergy.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.MyApplication;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.mine.ResetPwdActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UTrack;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import app.common.EditTextView;
import app.common.ToastUtil;
import app.common.DialogUtil;
import app.common.LogUtil;
import app.common.UserKeys;
import app.common.LoadingDialog;
import app.common.SpUtils;
import zjn.com.controller.callback.LoginCallback;
import zjn.com.controller.callback.AnalysisCallback;
import zjn.com.controller.presenter.LoginPresenter;
import zjn.com.controller.presenter.AnalysisPresenter;
import zjn.com.net.model.response.AnalysisResult;
import zjn.com.net.model.response.AutoLoginResult;
import zjn.com.net.model.response.UserLoginResult;

public class LoginActivity extends MyBaseActivity implements View.OnClickListener, LoginCallback, AnalysisCallback {
    EditTextView mEditUser;
    EditTextView mEditPassword;
    CheckBox cbLoginRememberPwd,cb_pp;
    TextView tvLoginRememberPwd;
    TextView tvLoginForgetPwd;
    Button btnLogin;

    /**
     * Results come back to onLogin and getAutoLogin because initView registers this activity with
     * setLoginView.
     */
    private LoginPresenter mUserLoginDto;
    /**
     * Credentials captured on the last valid login click; onRequestPermissionsResult reuses them
     * to retry, and onLogin uses them to store the user name.
     */
    private String user,password;
    private AnalysisPresenter analysisDto;


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {


        mEditUser = (EditTextView) findViewById(R.id.edit_user);
        mEditPassword = (EditTextView) findViewById(R.id.edit_password);
        cbLoginRememberPwd = (CheckBox) findViewById(R.id.cb_login_remember_pwd);
        tvLoginRememberPwd = (TextView) findViewById(R.id.tv_login_remember_pwd);
        tvLoginForgetPwd = (TextView) findViewById(R.id.tv_login_forget_pwd);
        btnLogin = (Button) findViewById(R.id.btn_login);
        cb_pp = (CheckBox)findViewById(R.id.cb_pp);


        TextView tv_yszc = findViewById(R.id.tv_yszc);

        tv_yszc.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_yszc.getPaint().setAntiAlias(true); //抗锯齿
        // The privacy-policy link is drawn underlined and opens PrivacyPolicyActivity; agreeing is
        // a separate step through the cb_pp checkbox, which the login click checks.
        tv_yszc.setOnClickListener(v -> startActivity(new Intent(this, PrivacyPolicyActivity.class)));



        tvLoginForgetPwd.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

        tvLoginRememberPwd.setOnClickListener(this);


        mUserLoginDto = new LoginPresenter();
        mUserLoginDto.setLoginView(this);


        //初始化输入框信息
        mEditUser.setContent(R.mipmap.icon_login_user, "", "请输入用户名", null, 0);
        // Only the password field gets the text-password input type, so its characters are masked;
        // the user field passes 0.
        mEditPassword.setContent(R.mipmap.icon_login_pwd, "", "请输入密码", null, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        analysisDto = new AnalysisPresenter();
        // Statistics results arrive in getDate, which ignores them.
        analysisDto.setListener(this);
    }

    @Override
    public void initDate() {
        //记住用户名密码
        String usercode = SpUtils.getString(UserKeys.userNameKey, "");
        // Both default to an empty string, and onLogin writes an empty pwdKey when
        // remember-password is off, so in that case the password field stays blank here.
        String pwd = SpUtils.getString(UserKeys.pwdKey, "");
        if (usercode != null && !usercode.isEmpty()) {
            mEditUser.setText(usercode);
        }
        if (pwd != null && !pwd.isEmpty()) {
            mEditPassword.setText(pwd);
        }
        //按钮是否处于点击状态
        if (mEditUser.getInputString().isEmpty() || mEditPassword.getInputString().isEmpty()) {
            // The watchers below are attached after the prefill, so they never see it; this
            // explicit check sets the starting state. It only ever disables, so when both fields
            // were restored the button keeps its layout default.
            btnLogin.setBackground(getResources().getDrawable(R.drawable.bg_button_submit_login_normal));
            btnLogin.setEnabled(false);
        }
        //监听输入框内容改变事件
        mEditUser.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher never disables the button itself. An emptied user name clears the
                // password field instead, and disabling is left to the password watcher. Example:
                // user "abc" with password "123" enables the button, and deleting the user name
                // blanks the password.
                if (s.toString().isEmpty()) {
                    mEditPassword.setText("");
                } else if (!mEditPassword.getInputString().isEmpty()) {
                    btnLogin.setBackground(getResources().getDrawable(R.drawable.bg_button_submit_login));
                    btnLogin.setEnabled(true);
                }
            }
        });
        mEditPassword.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
                //只要用户名和密码都不是空串
                if (!s.toString().isEmpty() && !mEditUser.getInputString().isEmpty()) {
                    //根据输入框变化，改变登陆按钮背景颜色
                    btnLogin.setBackground(getResources().getDrawable(R.drawable.bg_button_submit_login));
                    //登录按钮可点击
                    btnLogin.setEnabled(true);
                } else {
                    // Any empty field, including a password cleared by the user watcher, greys out
                    // and disables the button.
                    btnLogin.setBackground(getResources().getDrawable(R.drawable.bg_button_submit_login_normal));
                    btnLogin.setEnabled(false);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_forget_pwd://忘记密码
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;

            case R.id.tv_login_remember_pwd://记住密码
                // Tapping the label toggles the checkbox, so the label and the box act as one
                // control.
                if (cbLoginRememberPwd.isChecked()) {
                    cbLoginRememberPwd.setChecked(false);
                } else {
                    cbLoginRememberPwd.setChecked(true);
                }
                break;

            case R.id.btn_login://点击登录
                user = mEditUser.getInputString();
                password = mEditPassword.getInputString();
                // Checks run in order: user name, then password, then privacy consent. Only when
                // all three pass is the loading dialog shown and the request sent, and onLogin
                // dismisses that dialog.
                if (user.isEmpty()) {
                    ToastUtil.showToast("请输入用户名");
                } else if (password.isEmpty()) {
                    ToastUtil.showToast("请输入密码");
                } else if (!cb_pp.isChecked()){
                    ToastUtil.showToast("请先阅读隐私政策并同意，再登录");
                }else{
                    customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
                    mUserLoginDto.login(user, password);
                }
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 20 retries the login with the saved user and password when the first result
        // equals 0 (PackageManager.PERMISSION_GRANTED); any other result only shows a toast.
        if (requestCode == 20) {
            if (grantResults[0] == 0) {
                customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
                mUserLoginDto.login(user, password);
            } else {
                ToastUtil.showToast("请先开启用户权限");
            }
        }
    }

    @Override
    public void onLogin(UserLoginResult userLoginResult) {
        // The dialog is dismissed before anything else, so it closes on every response, success or
        // not.
        LoadingDialog.dismissIfShowing(customProgress);
        // A code of 0 means success; any other code shows the server's message and leaves every
        // stored value unchanged.
        if (userLoginResult.getCode() == 0) {
            // A firstLogin value of 1 takes the full sign-in path. Any other value stops at a
            // dialog offering a password change, and no session values are stored.
            if (userLoginResult.getData().getFirstLogin()==1){
                //记录用户的登录信息
                MobclickAgent.onProfileSignIn(userLoginResult.getData().getEmpName());
                SpUtils.putString(UserKeys.empNameKey, userLoginResult.getData().getEmpName());
                // Stores the text typed at click time, which initDate uses to prefill the user
                // field on the next visit.
                SpUtils.putString(UserKeys.userNameKey, user);
                SpUtils.putString(UserKeys.nameKey, userLoginResult.getData().getUserName());
                SpUtils.putString(UserKeys.depNameKey, userLoginResult.getData().getDepName());
                //判断是否记住密码
                if (cbLoginRememberPwd.isChecked()) {
                    SpUtils.putString(UserKeys.pwdKey, mEditPassword.getInputString());
                } else {
                    SpUtils.putString(UserKeys.pwdKey, "");
                }
                // The chat connection is started with the token before that token is saved;
                // connect only acts when its package-name check passes.
                connect(userLoginResult.getData().getRytoken());  //链接融云聊天
                SpUtils.putString(UserKeys.ryTokenKey, userLoginResult.getData().getRytoken());
                SpUtils.putString(UserKeys.ryIdKey, userLoginResult.getData().getRyuserId());
                SpUtils.putString(UserKeys.tokenKey, userLoginResult.getData().getToken());
                SpUtils.putInt(UserKeys.layoutRoleKey, userLoginResult.getData().getLayoutRole());
                SpUtils.putInt(UserKeys.specialRoleKey, userLoginResult.getData().getSpecialRole());
                SpUtils.putInt(UserKeys.concernTypeKey, userLoginResult.getData().getConcernType());
                //添加别名,用于消息推送
                MyApplication.getInstance().instance.addAlias(userLoginResult.getData().getEmpName(), "协同", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                    }
                });
                // Any response to this statistics call would go to getDate, which does nothing;
                // finish then removes the login screen from the back stack.
                analysisDto.saveStatistics(1, 0);
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                DialogUtil.showLogDialog(this, "提示", "首次登录，建议先修改密码，以确保账户安全", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LoginActivity.this, ResetPwdActivity.class);
                        intent.putExtra("token", userLoginResult.getData().getToken());
                        // Request code 22 is sent with the server token as the "token" extra;
                        // onActivityResult only delegates to super, so the reset result is not
                        // acted on here.
                        startActivityForResult(intent, 22);
                    }
                });
            }
        } else {
            ToastUtil.showToast(userLoginResult.getMsg());
        }
    }

    private void connect(final String token) {
        // Connects only when the running application's package name matches MyApplication's;
        // otherwise the token is ignored.
        if (getApplicationInfo().packageName.equals(MyApplication.getInstance().getPackageName())) {
            try {
                // Every callback only logs, so a rejected token or connection error has no further
                // effect; exceptions thrown by connect are caught and printed.
                RongIM.connect(token, new RongIMClient.ConnectCallback() {
                    @Override
                    public void onTokenIncorrect() {
                        LogUtil.debug("Token错误");
                    }

                    @Override
                    public void onSuccess(String s) {
                        LogUtil.debug("LoginActivity", "--onSuccess" + s);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        LogUtil.debug(errorCode + "");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getAutoLogin(AutoLoginResult autoLoginResult) {

    }

    @Override
    public void getDate(AnalysisResult analysisResult) {

    }
}
