/*
 * Menu of the answer section. Back closes it, and three entries open AnswerQuestionActivity, the
 * Answer100Activity list and MyAnswerActivity.
 */
package com.example.marketsynergy.mine.answer;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;

//答题
public class AnswerListActivity extends MyBaseActivity implements View.OnClickListener {
    private TextView tv_common_title_back;
    private TextView tv_answer_mzyd;
    private TextView tv_answer_bwbd;
    private TextView tv_answer_record;

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer_list;
    }

    @Override
    public void initDate() {
    }

    @Override
    public void initView() {
        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        tv_common_title_back.setOnClickListener(this);
        tv_answer_mzyd = findViewById(R.id.tv_answer_mzyd);
        tv_answer_mzyd.setOnClickListener(this);
        tv_answer_bwbd = findViewById(R.id.tv_answer_bwbd);
        tv_answer_bwbd.setOnClickListener(this);
        tv_answer_record = findViewById(R.id.tv_answer_record);
        // The record entry is made visible here and, like the other entries, is routed through
        // onClick.
        tv_answer_record.setVisibility(View.VISIBLE);
        tv_answer_record.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_common_title_back:
                finish();
                break;
            case R.id.tv_answer_mzyd:
                // Each entry starts a new activity and leaves this menu open beneath it; only the
                // back button finishes it.
                startActivity(new Intent(this, AnswerQuestionActivity.class));
                break;
            case R.id.tv_answer_bwbd:
                Answer100Activity.open(this);
                break;
            case R.id.tv_answer_record:
                startActivity(new Intent(this, MyAnswerActivity.class));
                break;
        }
    }
}
