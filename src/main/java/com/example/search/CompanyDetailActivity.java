/*
 * Shows read-only details of one company identified by the intent's id. initView binds the views,
 * starts loading the logo straight from the intent's url extra, and registers this activity as the
 * company listener on a BusinessPresenter. initDate shows a loading dialog and requests the
 * company detail, which getDateDetail uses to fill six text fields. The back label is the only
 * view given a click listener.
 */
package com.example.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.marketsynergy.base.mvp.MyBaseActivity;

import app.common.LoadingDialog;
import app.common.ToastUtil;
import zjn.com.controller.callback.BusinessCompanyCallback;
import zjn.com.controller.presenter.BusinessPresenter;
import zjn.com.net.model.response.BusinessCompanyDetailResult;
import zjn.com.net.model.response.BusinessCompanyListResult;

public class CompanyDetailActivity extends MyBaseActivity implements View.OnClickListener, BusinessCompanyCallback {
    private BusinessPresenter businessListDtol;
    private TextView tv_common_title,tv_common_title_back,iv_business_company_detail_gs,iv_business_company_detail_lac,iv_business_company_detail_ssdw,iv_business_company_detail_gsjj,iv_business_company_detail_yyfw,iv_business_company_detail_tztj;
    private ImageView iv_business_company_detail_icon;
    /**
     * Both come from intent extras; mUrl is a path that is appended to a fixed server base to load
     * the logo.
     */
    private String mId;
    private String mUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_detail_new;
    }

    @Override
    public void initView() {
        tv_common_title = (TextView) findViewById(R.id.tv_common_title);
        tv_common_title_back = (TextView) findViewById(R.id.tv_common_title_back);
        iv_business_company_detail_icon = (ImageView) findViewById(R.id.iv_business_company_detail_icon);
        iv_business_company_detail_gs = (TextView) findViewById(R.id.iv_business_company_detail_gs);
        iv_business_company_detail_lac = (TextView) findViewById(R.id.iv_business_company_detail_lac);
        iv_business_company_detail_ssdw = (TextView) findViewById(R.id.iv_business_company_detail_ssdw);
        iv_business_company_detail_gsjj = (TextView) findViewById(R.id.iv_business_company_detail_gsjj);
        iv_business_company_detail_yyfw = (TextView) findViewById(R.id.iv_business_company_detail_yyfw);
        iv_business_company_detail_tztj = (TextView) findViewById(R.id.iv_business_company_detail_tztj);




        tv_common_title_back.setOnClickListener(this);

        tv_common_title.setText("公司详情");
        mId = getIntent().getStringExtra("id");
        mUrl = getIntent().getStringExtra("url");

        // The logo request does not wait for the detail reply; the placeholder is shown while it
        // loads.
        Glide.with(this)
                .load("http://203.0.113.10:9999/" + mUrl)
                .placeholder(R.mipmap.icon_company_logo)
                .into(iv_business_company_detail_icon);

        businessListDtol = new BusinessPresenter();
        businessListDtol.setCompanyListener(this);
    }

    @Override
    public void initDate() {
        // getDateDetail dismisses this dialog whatever code the reply carries.
        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);

        // Unlike the case and product screens, the id is passed as it is, so a missing extra sends
        // null rather than the text "null".
        businessListDtol.loadCompanyDetail(mId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_common_title_back) {
            finish();
        }
    }

    @Override
    public void getDateList(BusinessCompanyListResult businessCompanyListResult) {

    }

    @Override
    public void getDateDetail(BusinessCompanyDetailResult businessCompanyDetailResult) {
        LoadingDialog.dismissIfShowing(customProgress);
        // Code 0 fills the fields; any other code toasts the server message and leaves the fields
        // untouched.
        if (businessCompanyDetailResult.getCode() == 0) {

            iv_business_company_detail_gs.setText(businessCompanyDetailResult.getData().getName());
            iv_business_company_detail_lac.setText(businessCompanyDetailResult.getData().getCityName());
            // Only this field gets a label prefix; the others show the server value as it is.
            iv_business_company_detail_ssdw.setText("所属单位: "+businessCompanyDetailResult.getData().getSubordinateUnit());
            iv_business_company_detail_gsjj.setText(businessCompanyDetailResult.getData().getCompanyProfile());
            iv_business_company_detail_tztj.setText(businessCompanyDetailResult.getData().getInvest());
            iv_business_company_detail_yyfw.setText(businessCompanyDetailResult.getData().getScopeBusiness());
        } else {
            ToastUtil.showToast(businessCompanyDetailResult.getMsg());
        }
    }
}
