/*
 * Changes the user's password, optionally under a token passed in the launching Intent. When such
 * a token is present it is written to stored preferences. It is cleared again if the user leaves
 * by the title back button or the hardware back key. Submit validates the three fields locally
 * before calling LoginPresenter.updatePassword. getdate receives the answer, and on success wipes
 * the stored login data and returns result code 200 to the caller.
 */
package com.example.marketsynergy.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.ContainsEmojiEditText;
import app.common.LoadingDialog;
import app.common.SpUtils;
import app.common.ToastUtil;
import app.common.UserKeys;
import zjn.com.controller.callback.ResetPwdCallback;
import zjn.com.controller.presenter.LoginPresenter;
import zjn.com.net.model.response.ResetPwdResult;

public class ResetPwdActivity extends MyBaseActivity implements View.OnClickListener, ResetPwdCallback {

    private TextView tv_common_title_back;
    private TextView tv_common_title;
    private Button btn_reset_new_pwd_commit;
    private ContainsEmojiEditText et_reset_old_pwd, et_reset_new_pwd, et_reset_new_pwd_again;
    private LoginPresenter userLoginLoginDto;
    /**
     * Token from the launching Intent; null or empty means the screen leaves the stored token as
     * it is.
     */
    private String target;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    public void initDate() {

    }

    @Override
    public void initView() {
        // Written under tokenKey only when the extra is non-empty; both back paths undo it under
        // the same condition.
        target=getIntent().getStringExtra("token");
        if(!TextUtils.isEmpty(target)){
            SpUtils.putString(UserKeys.tokenKey,target);
        }
        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        tv_common_title.setText("修改密码");
        tv_common_title_back.setOnClickListener(this);

        et_reset_old_pwd = findViewById(R.id.et_reset_old_pwd);
        et_reset_new_pwd = findViewById(R.id.et_reset_new_pwd);
        et_reset_new_pwd_again = findViewById(R.id.et_reset_new_pwd_again);

        btn_reset_new_pwd_commit = findViewById(R.id.btn_reset_new_pwd_commit);
        btn_reset_new_pwd_commit.setOnClickListener(this);

        userLoginLoginDto = new LoginPresenter();
        userLoginLoginDto.setResetView(ResetPwdActivity.this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_common_title_back:
                if(!TextUtils.isEmpty(target)){
                    SpUtils.putString(UserKeys.tokenKey,"");
                }
                finish();
                break;
            case R.id.btn_reset_new_pwd_commit:
                String oldPwd = et_reset_old_pwd.getText().toString();
                String newPwd = et_reset_new_pwd.getText().toString();
                // The two lookaheads reject all-digit and all-letter input, and the class allows
                // only ASCII letters and digits, 6 to 16 of them: abc123 matches, 123456 and
                // abcdef fail a lookahead, abc_12 fails on the underscore.
                String reg = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$"; //必须包含数字和字母
                Pattern pattern = Pattern.compile(reg);
                Matcher matcher = pattern.matcher(newPwd);
                boolean b1 = matcher.matches();
                String newPwdAgain = et_reset_new_pwd_again.getText().toString();
                // Checks run in order: all three fields filled, the two new entries equal, then
                // length and pattern; each failure shows its own toast and sends nothing.
                if(oldPwd!=null&&!oldPwd.isEmpty()&&newPwd!=null&&!newPwd.isEmpty()&&newPwdAgain!=null&&!newPwdAgain.isEmpty()) {
                    if (newPwd.equals(newPwdAgain)) {
                        if (newPwd.length() >= 6&&b1) {
                            // Dismissed in getdate whatever code returns.
                            customProgress = LoadingDialog.getInstance(ResetPwdActivity.this).showWithMessage("", false, null);
                            userLoginLoginDto.updatePassword(oldPwd, newPwd);

                        } else {
                            ToastUtil.showToast("请输入6-12位字母与数字组合");
                        }
                    } else {
                        ToastUtil.showToast("两次密码填写不相同");
                    }
                }else {
                    ToastUtil.showToast("请填写完整");
                }
                break;
        }
    }

    @Override
    public void getdate(ResetPwdResult response) {
        LoadingDialog.dismissIfShowing(customProgress);
        // On success the token, name, both role flags and saved password are reset, leaving no
        // stored login, and code 200 goes to the caller; the server message is toasted either way.
        if (response.getCode() == 0) {
            SpUtils.putString(UserKeys.tokenKey,"");
            SpUtils.putString(UserKeys.empNameKey,"");
            SpUtils.putInt(UserKeys.layoutRoleKey,0);
            SpUtils.putInt(UserKeys.specialRoleKey,0);
            SpUtils.putString(UserKeys.pwdKey,"");
            setResult(200,new Intent());
            finish();
        }
        ToastUtil.showToast(response.getMsg());
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Matches the title back button: a token that came from the Intent is cleared on the
        // hardware back key, and the event still goes to the default handling.
        if(keyCode==KeyEvent.KEYCODE_BACK&&!TextUtils.isEmpty(target)){
            SpUtils.putString(UserKeys.tokenKey,"");
        }
        return super.onKeyDown(keyCode, event);
    }
}
