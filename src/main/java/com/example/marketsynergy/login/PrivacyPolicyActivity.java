package com.example.marketsynergy.login;

import android.widget.TextView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;

/** The privacy-policy page of LoginActivity's 《隐私政策》 link: its title only, as no policy text is given. */
public class PrivacyPolicyActivity extends MyBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_common_title)).setText("隐私政策");
        findViewById(R.id.tv_common_title_back).setOnClickListener(v -> finish());
    }

    @Override
    public void initDate() {
    }
}
