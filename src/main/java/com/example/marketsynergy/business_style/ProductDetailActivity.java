/*
 * Shows one product's details and lets the user collect or uncollect it, using the same toggle
 * flow as the case screen but with collection type 3. initView binds the views, reads the string
 * "id" and the image path from the intent, starts the image load, and creates a BusinessPresenter
 * and a CollectionPresenter with this activity as their listener. initDate then requests both the
 * product detail and its collection state. getDateDetail fills the name, type and content, and
 * stores the company id and product name that collection requests send as source and title. The
 * three collection callbacks keep mCollectionOrNo and the selected state of tv_product_sc
 * consistent.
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
import zjn.com.controller.callback.BusinessProductCallback;
import zjn.com.controller.callback.CollectionCallback;
import zjn.com.controller.presenter.BusinessPresenter;
import zjn.com.controller.presenter.CollectionPresenter;
import zjn.com.net.model.request.CollectionRequst;
import zjn.com.net.model.response.BusinessProductDetailResult;
import zjn.com.net.model.response.BusinessProductResult;
import zjn.com.net.model.response.CancleCollectionResult;
import zjn.com.net.model.response.CollectionResult;
import zjn.com.net.model.response.QueryCollectionNumResult;

public class ProductDetailActivity extends MyBaseActivity implements View.OnClickListener,
        BusinessProductCallback, CollectionCallback {

    private TextView tv_common_title, tv_common_title_back, iv_business_product_detail_gs,
            iv_business_product_detail_nr, iv_business_product_detail_yw, tv_product_sc;
    private ImageView iv_business_product_detail_icon;
    private String mUrl,title;
    private String mId;
    private BusinessPresenter businessListDtol;
    private CollectionPresenter collectionDto;
    /**
     * The last collection state confirmed by the server; the button may show a pending state ahead
     * of it.
     */
    private boolean mCollectionOrNo = false;
    /**
     * Set from the detail response and sent as the collection source; null until that response
     * succeeds.
     */
    private String companyId;

    @Override
    public void initView() {
        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        iv_business_product_detail_icon = findViewById(R.id.iv_business_product_detail_icon);
        iv_business_product_detail_gs = findViewById(R.id.iv_business_product_detail_gs);
        iv_business_product_detail_yw = findViewById(R.id.iv_business_product_detail_yw);
        iv_business_product_detail_nr = findViewById(R.id.iv_business_product_detail_nr);
        tv_product_sc = findViewById(R.id.tv_product_sc);

        tv_common_title_back.setOnClickListener(this);
        tv_product_sc.setOnClickListener(this);
        tv_common_title.setText("产品详情");

        mId = getIntent().getStringExtra("id");
        mUrl = getIntent().getStringExtra("url");

        Glide.with(this).load("http://203.0.113.10:9999/" + mUrl).
                placeholder(R.mipmap.icon_default_xiaotu).into(iv_business_product_detail_icon);

        businessListDtol = new BusinessPresenter();
        businessListDtol.setProductListener(this);

        collectionDto = new CollectionPresenter();
        collectionDto.setCollectionListener(this);
    }

    @Override
    public void initDate() {
        // Both requests start here, each preceded by a dialog that is stored in customProgress,
        // which every callback dismisses.
        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
        // A missing id extra is sent as the string "null".
        businessListDtol.loadProductDetail("" + mId);

        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
        collectionDto.queryCollectionNum(mId);
    }

    @Override
    public void getDateList(BusinessProductResult result) {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_common_title_back:
                finish();
                break;
            case R.id.tv_product_sc:
                // Title and source are whatever the detail response stored, so a tap before that
                // response arrives sends null for both.
                CollectionRequst collectionRequst = new CollectionRequst();
                collectionRequst.setEsId(mId);
                collectionRequst.setCollectionOrPraise(0);
                collectionRequst.setSource(companyId);
                collectionRequst.setTitle(title);
                collectionRequst.setType(3);
                // The button flips first and then the request runs. For example, when the product
                // is already collected, a tap unselects the button and calls cancelCollection; a
                // failed cancel then reselects it from mCollectionOrNo.
                if (mCollectionOrNo) {
                    tv_product_sc.setSelected(false);
                    collectionDto.cancelCollection(mId, 0);
                } else {
                    tv_product_sc.setSelected(true);
                    collectionDto.addCollection(collectionRequst);
                }
                break;

        }
    }

    @Override
    public void getDateDetail(BusinessProductDetailResult result) {
        LoadingDialog.dismissIfShowing(customProgress);
        if (result.getCode() == 0) {
            companyId=result.getData().getCompanyId();
            title=result.getData().getProductName();
            // The product name also becomes the collection title.
            iv_business_product_detail_gs.setText(result.getData().getProductName());
            iv_business_product_detail_yw.setText(result.getData().getProductType());
            iv_business_product_detail_nr.setText(result.getData().getContent());
        } else {
            ToastUtil.showToast(result.getMsg());
        }
    }

    @Override
    public void getCollection(CollectionResult result) {
        LoadingDialog.dismissIfShowing(customProgress);
        if (result.getCode() == 0) {
            // Success commits the state the button already shows.
            mCollectionOrNo=true;
        } else {
            // On failure the button is set back to the confirmed state and the server message is
            // shown.
            tv_product_sc.setSelected(mCollectionOrNo);
            ToastUtil.showToast(result.getMsg());
        }
    }

    @Override
    public void getCancleColletion(CancleCollectionResult result) {
        LoadingDialog.dismissIfShowing(customProgress);
        if (result.getCode() == 0) {
            mCollectionOrNo=false;
        } else {
            tv_product_sc.setSelected(mCollectionOrNo);
            ToastUtil.showToast(result.getMsg());
        }
    }

    @Override
    public void getClassDetail(QueryCollectionNumResult result) {
        LoadingDialog.dismissIfShowing(customProgress);
        if (result.getCode() == 0) {
            // The server state replaces both the flag and the button's selected state.
            mCollectionOrNo = result.getData().isCollectionOrNo();
            if (result.getData().isCollectionOrNo()) {
                tv_product_sc.setSelected(true);
            } else {
                tv_product_sc.setSelected(false);
            }
        } else {
            ToastUtil.showToast(result.getMsg());
        }
    }
}
