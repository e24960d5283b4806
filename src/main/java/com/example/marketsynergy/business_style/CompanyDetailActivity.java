/*
 * Shows one company's profile and links to its products, cases and business scope. initView reads
 * an integer "id" and a logo path from the intent, starts the logo load with a placeholder, and
 * creates a BusinessPresenter with this activity as its listener. initDate requests the detail.
 * getDateDetail fills the text fields on a zero code and shows the server message otherwise. The
 * scope text from that response is kept in business_range so that the scope link can pass it on to
 * BusinessRangeActivity.
 */
package com.example.marketsynergy.business_style;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;

import app.common.LoadingDialog;
import app.common.ToastUtil;
import zjn.com.controller.callback.BusinessCompanyCallback;
import zjn.com.controller.presenter.BusinessPresenter;
import zjn.com.net.model.response.BusinessCompanyDetailResult;
import zjn.com.net.model.response.BusinessCompanyListResult;

public class CompanyDetailActivity extends MyBaseActivity implements View.OnClickListener,
        BusinessCompanyCallback {

    private TextView tv_common_title, tv_common_title_back, iv_business_company_detail_gs,
            iv_business_company_detail_lac, iv_business_company_detail_ssdw,
            iv_business_company_detail_gsjj, iv_business_company_detail_yyfw,
            iv_business_company_detail_tztj, iv_business_company_detail_cp,
            iv_business_company_detail_al, iv_business_company_detail_ywfw;
    /**
     * business_range holds the scope text from the last successful detail response; it stays null
     * until one arrives.
     */
    private String mUrl,business_range;
    private ImageView iv_business_company_detail_icon;
    /**
     * Integer company id from the intent; 0 when the extra is missing.
     */
    private int mId;
    private BusinessPresenter businessListDtol;

    @Override
    public void initView() {
        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        iv_business_company_detail_icon = findViewById(R.id.iv_business_company_detail_icon);
        iv_business_company_detail_gs = findViewById(R.id.iv_business_company_detail_gs);
        iv_business_company_detail_lac = findViewById(R.id.iv_business_company_detail_lac);
        iv_business_company_detail_ssdw = findViewById(R.id.iv_business_company_detail_ssdw);
        iv_business_company_detail_gsjj = findViewById(R.id.iv_business_company_detail_gsjj);
        iv_business_company_detail_yyfw = findViewById(R.id.iv_business_company_detail_yyfw);
        iv_business_company_detail_tztj = findViewById(R.id.iv_business_company_detail_tztj);
        iv_business_company_detail_cp = findViewById(R.id.iv_business_company_detail_cp);
        iv_business_company_detail_al = findViewById(R.id.iv_business_company_detail_al);
        iv_business_company_detail_ywfw = findViewById(R.id.iv_business_company_detail_ywfw);
        iv_business_company_detail_ywfw.setOnClickListener(this);
        tv_common_title_back.setOnClickListener(this);
        iv_business_company_detail_cp.setOnClickListener(this);
        iv_business_company_detail_al.setOnClickListener(this);

        tv_common_title.setText("公司详情");
        mId = getIntent().getIntExtra("id", 0);
        mUrl = getIntent().getStringExtra("url");

        // The url extra is appended to a fixed server base, and the placeholder shows while the
        // image loads.
        Glide.with(this).
                load("http://203.0.113.10:9999/" + mUrl)
                .placeholder(R.mipmap.icon_company_logo).into(iv_business_company_detail_icon);
        businessListDtol = new BusinessPresenter();
        businessListDtol.setCompanyListener(this);
    }

    @Override
    public void initDate() {
        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
        // The int id is turned into a string for the request; for example, 42 becomes "42".
        businessListDtol.loadCompanyDetail("" + mId);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_company_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_common_title_back:
                finish();
                break;
            case R.id.iv_business_company_detail_cp:
                // The product and case screens receive the same integer id under "id".
                Intent product = new Intent(CompanyDetailActivity.this, BusinessProductActivity.class);
                product.putExtra("id", mId);
                startActivity(product);
                break;
            case R.id.iv_business_company_detail_al:
                Intent caseS = new Intent(CompanyDetailActivity.this, BusinessCaseActivity.class);
                caseS.putExtra("id", mId);
                startActivity(caseS);
                break;
            case R.id.iv_business_company_detail_ywfw:
                Intent business_range = new Intent(CompanyDetailActivity.this, BusinessRangeActivity.class);
                // Passes the stored scope text; if the link is tapped before the detail arrives,
                // the extra is null.
                business_range.putExtra("content",this.business_range);
                startActivity(business_range);
                break;

        }
    }

    @Override
    public void getDateDetail(BusinessCompanyDetailResult result) {
        LoadingDialog.dismissIfShowing(customProgress);
        if (result.getCode() == 0) {
            // The scope text is both shown here in yyfw and kept for the scope screen.
            business_range=result.getData().getScopeBusiness();
            iv_business_company_detail_gs.setText(result.getData().getName());
            iv_business_company_detail_lac.setText(result.getData().getCityName());
            // Only the unit line gets a fixed label before its value; the other fields show the
            // raw response values.
            iv_business_company_detail_ssdw.setText("所属单位: " + result.getData().getSubordinateUnit());
            iv_business_company_detail_gsjj.setText(result.getData().getCompanyProfile());
            iv_business_company_detail_tztj.setText(result.getData().getInvest());
            iv_business_company_detail_yyfw.setText(result.getData().getScopeBusiness());
        } else {
            // A non-zero code leaves the fields as they were and shows the server message.
            ToastUtil.showToast(result.getMsg());
        }
    }

    /**
     * Company lists are not used on this screen, so this callback is left empty.
     */
    @Override
    public void getDateList(BusinessCompanyListResult result) {

    }
}
