/*
 * Shows one product and lets the user collect or uncollect it, following the same pattern as the
 * case screen but with product fields and request type 3. initView binds the views, starts loading
 * the product image from the intent's url extra, and registers this activity with a
 * BusinessPresenter for the detail and a CollectionPresenter for collection state. initDate fires
 * the detail request and the collection-state query. getDateDetail fills three text fields and
 * keeps companyId and title for later collect requests, while getClassDetail sets mCollectionOrNo
 * and the label. Taps flip the label at once, and the add or cancel callbacks either confirm the
 * flag or restore the label from it.
 */
package com.example.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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

public class ProductDetailActivity extends MyBaseActivity implements View.OnClickListener, BusinessProductCallback, CollectionCallback {
    private BusinessPresenter businessListDtol;
    private TextView tv_common_title, tv_common_title_back, iv_business_product_detail_gs, iv_business_product_detail_yw, iv_business_product_detail_nr,tv_product_sc;
    private ImageView iv_business_product_detail_icon;
    private String mId;
    private String mUrl;
    private CollectionPresenter collectionDto;
    /**
     * Filled by getDateDetail and sent as source and title when collecting; null until that reply
     * arrives.
     */
    private String companyId;
    /**
     * Collection state confirmed by the server; the label can differ from it until a reply comes
     * back.
     */
    private boolean mCollectionOrNo = false;
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_detail_new;
    }

    @Override
    public void initView() {
        tv_common_title = (TextView) findViewById(R.id.tv_common_title);
        tv_common_title_back = (TextView) findViewById(R.id.tv_common_title_back);
        iv_business_product_detail_icon = (ImageView) findViewById(R.id.iv_business_product_detail_icon);
        iv_business_product_detail_gs = (TextView) findViewById(R.id.iv_business_product_detail_gs);
        iv_business_product_detail_yw = (TextView) findViewById(R.id.iv_business_product_detail_yw);
        iv_business_product_detail_nr = (TextView) findViewById(R.id.iv_business_product_detail_nr);
        tv_product_sc = (TextView) findViewById(R.id.tv_product_sc);



        tv_common_title_back.setOnClickListener(this);
        tv_product_sc.setOnClickListener(this);

        tv_common_title.setText("产品详情");
        mId = getIntent().getStringExtra("id");
        mUrl = getIntent().getStringExtra("url");

        // Loaded from the intent's url rather than from the detail reply, so the image can appear
        // before the text does.
        Glide.with(this)
                .load("http://203.0.113.10:9999/" + mUrl)
                .placeholder(R.mipmap.ic_launcher)
                .into(iv_business_product_detail_icon);

        businessListDtol = new BusinessPresenter();
        businessListDtol.setProductListener(this);


        collectionDto = new CollectionPresenter();
        collectionDto.setCollectionListener(this);
    }

    @Override
    public void initDate() {
        // The detail reply and the collection-state reply each dismiss customProgress.
        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);

        // Appending "" sends the text "null" when the id extra is missing.
        businessListDtol.loadProductDetail(mId + "");

        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
        collectionDto.queryCollectionNum(mId);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_common_title_back) {
                finish();
        } else if (id == R.id.tv_product_sc) {
                // Only the add path uses this request; cancel needs just the id and
                // collectionOrPraise 0.
                CollectionRequst collectionRequst = new CollectionRequst();
                collectionRequst.setEsId(mId);
                collectionRequst.setCollectionOrPraise(0);
                collectionRequst.setSource(companyId);
                collectionRequst.setTitle(title);
                collectionRequst.setType(3);

                // The label changes before the request is sent, so the user sees it at once; the
                // callbacks put it back if the server rejects the request.
                if (mCollectionOrNo) {
                    tv_product_sc.setSelected(false);
                    collectionDto.cancelCollection(mId, 0);
                } else {
                    tv_product_sc.setSelected(true);
                    collectionDto.addCollection(collectionRequst);
                }
        }
    }

    @Override
    public void getDateList(BusinessProductResult businessProductResult) {

    }

    @Override
    public void getDateDetail(BusinessProductDetailResult businessProductDetailResult) {
        LoadingDialog.dismissIfShowing(customProgress);
        // Code 0 fills the views and stores companyId and title; any other code toasts the message
        // and leaves both unchanged.
        if (businessProductDetailResult.getCode() == 0) {

            companyId = businessProductDetailResult.getData().getCompanyId();
            title = businessProductDetailResult.getData().getProductName();

            iv_business_product_detail_gs.setText(businessProductDetailResult.getData().getProductName());
            iv_business_product_detail_yw.setText(businessProductDetailResult.getData().getProductType());
            iv_business_product_detail_nr.setText(businessProductDetailResult.getData().getContent());
        } else {
            ToastUtil.showToast(businessProductDetailResult.getMsg());
        }
    }

    @Override
    public void getCollection(CollectionResult collectionResult) {
        LoadingDialog.dismissIfShowing(customProgress);

        // Success only sets the flag, because the label is already selected; failure resets the
        // label to the still-false flag and toasts the message.
        if (collectionResult.getCode() == 0) {
            mCollectionOrNo = true;
        } else {
            tv_product_sc.setSelected(mCollectionOrNo);
            ToastUtil.showToast(collectionResult.getMsg());
        }
    }

    @Override
    public void getCancleColletion(CancleCollectionResult cancleCollectionResult) {
        LoadingDialog.dismissIfShowing(customProgress);

        // On failure the flag is still true, so the label is selected again.
        if (cancleCollectionResult.getCode() == 0) {
            mCollectionOrNo = false;
        } else {
            tv_product_sc.setSelected(mCollectionOrNo);
            ToastUtil.showToast(cancleCollectionResult.getMsg());
        }
    }

    @Override
    public void getClassDetail(QueryCollectionNumResult queryCollectionNumResult) {
        LoadingDialog.dismissIfShowing(customProgress);

        // Sets the flag and the label together, so the first tap starts from the server's state.
        if (queryCollectionNumResult.getCode() == 0) {

            mCollectionOrNo = queryCollectionNumResult.getData().isCollectionOrNo();

            if (queryCollectionNumResult.getData().isCollectionOrNo()) {
                tv_product_sc.setSelected(true);
            } else {
                tv_product_sc.setSelected(false);

            }
        } else {
            ToastUtil.showToast(queryCollectionNumResult.getMsg());
        }
    }


}
