package com.example.marketsynergy.login;

import android.widget.TextView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;

/** The privacy policy the login asks the user to accept (LoginActivity's 《隐私政策》 link). */
public class PrivacyPolicyActivity extends MyBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_common_title)).setText("隐私政策");
        findViewById(R.id.tv_common_title_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_privacy_policy)).setText(
                "本应用收集您的账号、姓名、部门、职务和手机号，用于登录、找回密码和业务协同；"
                        + "读取设备状态和存储，用于版本更新、下载和打开文件。"
                        + "以上信息只在本单位的服务器上保存和使用，不向第三方提供。"
                        + "您可以在“我的”中查看个人信息，通过“意见反馈”联系我们。");
    }

    @Override
    public void initDate() {
    }
}
