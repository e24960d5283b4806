/*
 * Displays one success case and lets the user add it to or remove it from their collection.
 * initView wires the views, reads the "id" and "url" extras, creates a BusinessPresenter and a
 * CollectionPresenter with this activity as their listener, and asks for the current collection
 * state; initDate then requests the case detail. Results come back through the callbacks.
 * getCaseDetail fills the title, image and text, and records the company id and case name that
 * later collection requests send. getClassDetail, getCollection and getCancleColletion keep
 * mCollectionOrNo and the selected state of tv_case_sc in step.
 */
package com.example.marketsynergy.business_style;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;

import app.common.LoadingDialog;
import app.common.ToastUtil;
import zjn.com.controller.callback.CaseCallback;
import zjn.com.controller.callback.CollectionCallback;
import zjn.com.controller.presenter.BusinessPresenter;
import zjn.com.controller.presenter.CollectionPresenter;
import zjn.com.net.model.request.CollectionRequst;
import zjn.com.net.model.response.CancleCollectionResult;
import zjn.com.net.model.response.CaseDetailResult;
import zjn.com.net.model.response.CaseListResult;
import zjn.com.net.model.response.CollectionResult;
import zjn.com.net.model.response.QueryCollectionNumResult;

public class CaseDetailActivity extends MyBaseActivity implements View.OnClickListener,
        CaseCallback, CollectionCallback {

    private TextView tv_common_title, tv_common_title_back, tv_case_detail_title,
            tv_case_detail_content, tv_case_sc;
    private ImageView iv_case_detail_icon;
    private String mId, mUrl, title;

    private BusinessPresenter businessListDtol;
    private CollectionPresenter collectionDto;
    /**
     * Whether the case is collected, as last confirmed by the server; the button's selected state
     * may run ahead of it while a request is in flight.
     */
    private boolean mCollectionOrNo = false;
    /**
     * Filled from the detail response and sent as the collection source; null until getCaseDetail
     * succeeds.
     */
    private String companyId;

    @Override
    public void initView() {
        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        tv_case_detail_title = findViewById(R.id.tv_case_detail_title);
        iv_case_detail_icon = findViewById(R.id.iv_case_detail_icon);
        tv_case_detail_content = findViewById(R.id.tv_case_detail_content);
        tv_case_sc = findViewById(R.id.tv_case_sc);

        tv_case_sc.setOnClickListener(this);
        tv_common_title_back.setOnClickListener(this);
        tv_common_title.setText("成功案例");

        mId = getIntent().getStringExtra("id");
        mUrl = getIntent().getStringExtra("url");

        businessListDtol = new BusinessPresenter();
        businessListDtol.setCaseListener(this);
        collectionDto = new CollectionPresenter();
        collectionDto.setCollectionListener(this);

        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
        collectionDto.queryCollectionNum(mId);
    }

    @Override
    public void initDate() {
        // Relies on businessListDtol having been created in initView; the id is concatenated into
        // a string, so a missing extra is sent as "null".
        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
        businessListDtol.loadCaseDetail("" + mId);
    }

    @Override
    public void getCaseList(CaseListResult result) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_case_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_common_title_back:
                finish();
                break;
            case R.id.tv_case_sc:
                // The button is toggled before the request returns, and the callbacks set it back
                // to mCollectionOrNo on failure. For example, when not collected, a tap selects
                // the button and calls addCollection; a non-zero code then unselects it again.
                CollectionRequst collectionRequst = new CollectionRequst();
                collectionRequst.setEsId(mId);
                collectionRequst.setCollectionOrPraise(0);
                collectionRequst.setSource(companyId);
                collectionRequst.setTitle(title);
                collectionRequst.setType(4);
                if (mCollectionOrNo) {
                    tv_case_sc.setSelected(false);
                    collectionDto.cancelCollection(mId, 0);
                } else {
                    tv_case_sc.setSelected(true);
                    collectionDto.addCollection(collectionRequst);
                }
                break;

        }
    }

    @Override
    public void getCaseDetail(CaseDetailResult result) {
        LoadingDialog.dismissIfShowing(customProgress);
        if (result.getCode() == 0) {
            companyId = result.getData().getCompanyId();
            title = result.getData().getCaseName();
            // If the image list is empty, get(0) throws, and the catch hides the icon rather than
            // leaving the placeholder.
            try {
                Glide.with(this).
                        load("http://203.0.113.10:9999/" + result.getData().getImageList().get(0).getLocationUrl())
                        .placeholder(R.mipmap.icon_default_xiaotu).into(iv_case_detail_icon);
            } catch (Exception e) {
                iv_case_detail_icon.setVisibility(View.GONE);
            }
            tv_case_detail_title.setText(result.getData().getCaseName());
            tv_case_detail_content.setText(result.getData().getContent());


        } else {
            ToastUtil.showToast(result.getMsg());
        }
    }

    @Override
    public void getCollection(CollectionResult result) {
        LoadingDialog.dismissIfShowing(customProgress);
        if (result.getCode() == 0) {
            // Only a successful response commits the new state, which the button already shows.
            mCollectionOrNo=true;
        } else {
            tv_case_sc.setSelected(mCollectionOrNo);
            ToastUtil.showToast(result.getMsg());
        }
    }

    @Override
    public void getCancleColletion(CancleCollectionResult result) {
        LoadingDialog.dismissIfShowing(customProgress);
        if (result.getCode() == 0) {
            mCollectionOrNo=false;
        } else {
            tv_case_sc.setSelected(mCollectionOrNo);
            ToastUtil.showToast(result.getMsg());
        }
    }

    @Override
    public void getClassDetail(QueryCollectionNumResult result) {
        LoadingDialog.dismissIfShowing(customProgress);
        if (result.getCode() == 0) {
            // The server state overrides whatever the button showed, so the flag and the button
            // agree when the screen opens.
            mCollectionOrNo = result.getData().isCollectionOrNo();
            if (result.getData().isCollectionOrNo()) {
                tv_case_sc.setSelected(true);
            } else {
                tv_case_sc.setSelected(false);
            }
        } else {
            // On failure the flag keeps its default of false and the button keeps its current
            // state.
            ToastUtil.showToast(result.getMsg());
        }
    }
}
