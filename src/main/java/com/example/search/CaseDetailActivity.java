/*
 * Shows one success case fetched by the id passed in the intent, and lets the user collect or
 * uncollect it. initView reads the intent extras and registers this activity with two presenters.
 * initDate shows a loading dialog and fires two requests, the case detail and the collection
 * state, whose replies arrive in getCaseDetail and getClassDetail. Tapping the collect label flips
 * its selected state at once and then sends an add or cancel request. getCollection and
 * getCancleColletion then either commit mCollectionOrNo or, on a nonzero code, reset the label to
 * it and toast the server message.
 */
package com.example.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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

public class CaseDetailActivity extends MyBaseActivity implements View.OnClickListener, CaseCallback, CollectionCallback {
    /**
     * Loads the case detail; the reply comes back through the CaseCallback methods below.
     */
    private BusinessPresenter businessListDtol;
    private TextView tv_common_title,tv_common_title_back,tv_case_detail_title,tv_case_detail_content;
    private ImageView iv_case_detail_icon;
    private String mId;
    private String mUrl;
    /**
     * companyId and title stay null until getCaseDetail succeeds, so a collect tap before then
     * sends a null source and title.
     */
    private String companyId;
    private String title;
    private CollectionPresenter collectionDto;
    /**
     * Collection state last confirmed by the server; the label's selected state can run ahead of
     * it while a request is pending.
     */
    private boolean mCollectionOrNo = false;
    private TextView tv_case_sc;

    @Override
    public int getLayoutId() {
        return R.layout.activity_case_detail_new;
    }

    @Override
    public void initView() {
        tv_common_title = (TextView) findViewById(R.id.tv_common_title);
        tv_common_title_back = (TextView) findViewById(R.id.tv_common_title_back);
        tv_case_detail_title = (TextView) findViewById(R.id.tv_case_detail_title);
        iv_case_detail_icon = (ImageView) findViewById(R.id.iv_case_detail_icon);
        tv_case_detail_content = (TextView) findViewById(R.id.tv_case_detail_content);
        tv_case_sc = (TextView) findViewById(R.id.tv_case_sc);

        tv_common_title_back.setOnClickListener(this);
        tv_case_sc.setOnClickListener(this);

        tv_common_title.setText("成功案例");
        // getStringExtra gives null for either extra when the caller did not supply it.
        mId = getIntent().getStringExtra("id");
        mUrl = getIntent().getStringExtra("url");

        businessListDtol = new BusinessPresenter();
        businessListDtol.setCaseListener(this);

        collectionDto = new CollectionPresenter();
        collectionDto.setCollectionListener(this);

    }

    @Override
    public void initDate() {
        // One dialog is shared by both requests below; each of their callbacks dismisses it, so
        // the first reply to arrive hides it.
        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);

        // Concatenating with "" turns a null id into the text "null", while queryCollectionNum
        // below receives mId unchanged.
        businessListDtol.loadCaseDetail(mId + "");
        collectionDto.queryCollectionNum(mId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_common_title_back) {
            finish();
        } else if (id == R.id.tv_case_sc) {
                // Built on every tap but used only on the add path; this screen sends
                // collectionOrPraise 0 and type 4.
                CollectionRequst collectionRequst = new CollectionRequst();
                collectionRequst.setEsId(mId);
                collectionRequst.setCollectionOrPraise(0);
                collectionRequst.setSource(companyId);
                collectionRequst.setTitle(title);
                collectionRequst.setType(4);

                // Branches on the confirmed flag, not on the label, and the flag changes only when
                // a reply arrives.
                if (mCollectionOrNo) {
                    tv_case_sc.setSelected(false);
                    collectionDto.cancelCollection(mId, 0);
                } else {
                    tv_case_sc.setSelected(true);
                    collectionDto.addCollection(collectionRequst);
                }
        }
    }

    @Override
    public void getCaseList(CaseListResult caseListResult) {


    }

    @Override
    public void getCaseDetail(CaseDetailResult caseDetailResult) {
        LoadingDialog.dismissIfShowing(customProgress);
        // Code 0 is treated as success; any other code shows the server message and leaves the
        // views unfilled.
        if (caseDetailResult.getCode() == 0) {
            companyId = caseDetailResult.getData().getCompanyId();
            title = caseDetailResult.getData().getCaseName();
            // getImageList().get(0) throws when the list is empty or null, and the catch then
            // hides the image view entirely.
            try{
                Glide.with(this)
                        .load("http://203.0.113.10:9999/" + caseDetailResult.getData().getImageList().get(0).getLocationUrl())
                        .placeholder(R.mipmap.ic_launcher)
                        .into(iv_case_detail_icon);
            }catch (Exception e){
                iv_case_detail_icon.setVisibility(View.GONE);
            }

            tv_case_detail_title.setText(caseDetailResult.getData().getCaseName());
            tv_case_detail_content.setText(caseDetailResult.getData().getContent());
        } else {
            ToastUtil.showToast(caseDetailResult.getMsg());
        }
    }

    @Override
    public void getCollection(CollectionResult collectionResult) {
        LoadingDialog.dismissIfShowing(customProgress);

        // On success only the flag changes, because onClick already selected the label; on failure
        // the label falls back to the confirmed state, for example false, which undoes the early
        // tick.
        if (collectionResult.getCode() == 0) {
            mCollectionOrNo = true;
        } else {
            tv_case_sc.setSelected(mCollectionOrNo);
            ToastUtil.showToast(collectionResult.getMsg());
        }
    }

    @Override
    public void getCancleColletion(CancleCollectionResult cancleCollectionResult) {
        LoadingDialog.dismissIfShowing(customProgress);

        // Mirror of getCollection for cancel: success clears the flag, and failure re-selects the
        // label because mCollectionOrNo is still true.
        if (cancleCollectionResult.getCode() == 0) {
            mCollectionOrNo = false;
        } else {
            tv_case_sc.setSelected(mCollectionOrNo);
            ToastUtil.showToast(cancleCollectionResult.getMsg());
        }
    }

    @Override
    public void getClassDetail(QueryCollectionNumResult queryCollectionNumResult) {
        LoadingDialog.dismissIfShowing(customProgress);

        // Receives the reply to queryCollectionNum and sets both the flag and the label, so they
        // start out in agreement.
        if (queryCollectionNumResult.getCode() == 0) {

            mCollectionOrNo=queryCollectionNumResult.getData().isCollectionOrNo();

            if (queryCollectionNumResult.getData().isCollectionOrNo()){
                tv_case_sc.setSelected(true);
            }else {
                tv_case_sc.setSelected(false);

            }
        } else {
            ToastUtil.showToast(queryCollectionNumResult.getMsg());
        }
    }
}
