/*
 * Shows a titled screen whose single text field displays the string passed in the "content" intent
 * extra. The back control finishes the activity, and initDate loads nothing.
 */
package com.example.marketsynergy.business_style;

import android.view.View;
import android.widget.TextView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;

public class BusinessRangeActivity extends MyBaseActivity {



    /**
     * iv_business_company_detail_gsjj is a TextView despite its prefix, and it holds the passed
     * content text.
     */
    private TextView tv_common_title, tv_common_title_back,iv_business_company_detail_gsjj;


    @Override
    public void initView() {
        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title.setText("业务范围");
        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        tv_common_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_business_company_detail_gsjj = findViewById(R.id.iv_business_company_detail_gsjj);
        // A missing extra yields null here, and that null goes straight to setText.
        String content = getIntent().getStringExtra("content");
        iv_business_company_detail_gsjj.setText(content);
    }

    @Override
    public void initDate() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_business_range;
    }
}
