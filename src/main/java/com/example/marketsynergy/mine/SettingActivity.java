/*
 * Settings menu whose only wired action besides back opens ResetPwdActivity for a result. The news
 * and about entries get click listeners but have no case in onClick, so tapping them does nothing.
 * When the password screen returns code 200 after a completed change, this screen returns 200 to
 * its own caller and closes.
 */
package com.example.marketsynergy.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;

public class SettingActivity extends MyBaseActivity implements View.OnClickListener {

    private TextView tv_common_title_back;
    private TextView tv_common_title;
    private TextView tv_setting_change_pwd, tv_setting_news, tv_setting_ours;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initDate() {

    }

    @Override
    public void initView() {
        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        tv_common_title.setText("设置");

        tv_setting_change_pwd = findViewById(R.id.tv_setting_change_pwd);
        tv_setting_news = findViewById(R.id.tv_setting_news);
        tv_setting_ours = findViewById(R.id.tv_setting_ours);

        tv_common_title_back.setOnClickListener(this);
        tv_setting_change_pwd.setOnClickListener(this);
        tv_setting_news.setOnClickListener(this);
        tv_setting_ours.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_common_title_back:
                finish();
                break;
            case R.id.tv_setting_change_pwd:
                Intent intent=new Intent(this,ResetPwdActivity.class);
                // Request code 22 is the one matched in onActivityResult.
                startActivityForResult(intent,22);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other result, such as backing out of the password screen,
        // leaves this screen open.
        if(requestCode==22&&resultCode==200){
            setResult(200,new Intent());
            finish();
        }
    }
}
