/*
 * Shows a policy screen whose content comes entirely from its layout. initView only sets the
 * header title and wires the back view, and onClick closes the activity when that view is tapped.
 */
package com.example.marketsynergy.login;

import android.view.View;
import android.widget.TextView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;

public class IncentivePolicyNewActivity extends MyBaseActivity implements View.OnClickListener {

    private TextView tv_common_title,tv_common_title_back,tv_common_title_newadd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_incentive_policy_new;
    }

    @Override
    public void initView() {
        //标题栏
        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title.setText("奖励政策");

        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        // This activity is the listener, so the back tap is handled by the id switch in onClick.
        tv_common_title_back.setOnClickListener(this);




    }

    @Override
    public void initDate() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_common_title_back://返回键

                finish();

                break;
        }
    }
}
