/*
 * Shows one business's introduction: a column of long images above a list of companies, both taken
 * from one loadCompaniesByBusiness reply for the intent's id. initView sets up the image
 * RecyclerView with LongImageAdapter, with this activity as its ILongIamge listener. It also
 * creates the business and analysis presenters and records a statistics entry. initDate shows the
 * loading dialog and requests page 1, and getDateList fills the image adapter and then the company
 * list. The dialog is closed either in getDateList or in loadFinish, and since mPage is only ever
 * set to 1 here, each reply takes the page-1 path.
 */
package com.example.marketsynergy.business_style;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.business_style.adapter.BusinessCompanyAdapter;
import com.example.marketsynergy.business_style.adapter.LongImageAdapter;

import java.util.ArrayList;

import app.common.LoadingDialog;
import app.common.ToastUtil;
import zjn.com.common.common_recycleview.SRecyclerView;
import zjn.com.controller.callback.AnalysisCallback;
import zjn.com.controller.callback.BusinessCompanyCallback;
import zjn.com.controller.presenter.AnalysisPresenter;
import zjn.com.controller.presenter.BusinessPresenter;
import zjn.com.net.model.response.AnalysisResult;
import zjn.com.net.model.response.BusinessCompanyDetailResult;
import zjn.com.net.model.response.BusinessCompanyListResult;

public class BusinessCompanyActivity extends MyBaseActivity implements View.OnClickListener, LongImageAdapter.ILongIamge, AnalysisCallback, BusinessCompanyCallback {

    private TextView                 tv_common_title;
    private TextView                 tv_common_title_back;
    private SRecyclerView            srvCommon;
    private RelativeLayout           rl_no_date;
    private int                      mPage = 1;
    private BusinessPresenter businessListDtol;
    private AnalysisPresenter analysisDto;
    /**
     * The id is kept as the raw string extra; initDate parses it, so a missing or non-numeric
     * value throws NumberFormatException there.
     */
    private String                   mId;
    private int                      lastPage;
    private BusinessCompanyAdapter mngListAdapter;
    private ArrayList<BusinessCompanyListResult.DataBean.ListBean> mngResult = new ArrayList<>();
    private LongImageAdapter       mAdapter;
    private SubsamplingScaleImageView ssiv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_business_company;
    }

    @Override
    public void initView() {
        tv_common_title = (TextView) findViewById(R.id.tv_common_title);
        tv_common_title_back = (TextView) findViewById(R.id.tv_common_title_back);
        srvCommon = (SRecyclerView) findViewById(R.id.srv_common);
        rl_no_date = (RelativeLayout) findViewById(R.id.rl_no_date);
        ssiv = (SubsamplingScaleImageView) findViewById(R.id.ssiv);

        tv_common_title.setText("业务介绍");
        tv_common_title_back.setOnClickListener(this);
        mId = getIntent().getStringExtra("id");
        RecyclerView mImageRecycler = (RecyclerView) findViewById(R.id.rv_image);
        mImageRecycler.setHasFixedSize(true);
        mImageRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LongImageAdapter(this);
        mAdapter.setILongIamge(this);
        mImageRecycler.setAdapter(mAdapter);
        businessListDtol = new BusinessPresenter();
        businessListDtol.setCompanyListener(this);
        analysisDto = new AnalysisPresenter();
        analysisDto.setListener(this);
        // The statistics call is made from initView, before any business data is requested.
        analysisDto.saveStatistics(4, 0L);
    }

    @Override
    public void initDate() {
        mPage = 1;
        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
        // Page 1 is the only page requested, because no refresh or load-more listener is
        // registered on srvCommon.
        businessListDtol.loadCompaniesByBusiness(Integer.parseInt(mId), mPage);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_common_title_back:
                finish();
                break;
        }
    }

    @Override
    public void getDate(AnalysisResult model) {

    }

    @Override
    public void loadFinish() {
        // This closes the dialog that initDate opened when the reply carried images; getDateList
        // closes it in the other cases.
        LoadingDialog.dismissIfShowing(customProgress);
    }

    @Override
    public void getDateDetail(BusinessCompanyDetailResult model) {

    }

    @Override
    public void getDateList(BusinessCompanyListResult model) {
        // There is no try/catch here, so a null data or list in a code-0 response throws out of
        // the callback. Without images (or on a failed reply) loadFinish never comes, so the dialog closes here.
        if (model.getCode() != 0 || model.getImgs() == null || model.getImgs().isEmpty()) LoadingDialog.dismissIfShowing(customProgress);
        if (model.getCode() == 0) {
            // Images are set before the company list is checked, so they still show when the list
            // is empty and the method returns early.
            mAdapter.setData(model.getImgs());
            srvCommon.setMaxPage(model.getData().getTotalPage());
            lastPage = model.getData().getTotalPage();
            if (model.getData().getList().size() > 0) {
                rl_no_date.setVisibility(View.GONE);
                srvCommon.setVisibility(View.VISIBLE);
            } else {
                rl_no_date.setVisibility(View.VISIBLE);
                srvCommon.setVisibility(View.GONE);
                return;
            }
            if (mPage == 1) {
                mngResult.clear();
                mngResult.addAll(model.getData().getList());
                if (mngListAdapter == null) {
                    mngListAdapter = new BusinessCompanyAdapter(this, mngResult);
                    srvCommon.setAdapter(mngListAdapter);
                } else {
                    srvCommon.notifyDataSetChanged();
                }
            } else {
                // The count is read before addAll, so with 10 items held the new rows are inserted
                // starting at position 10.
                int insertStart = mngListAdapter.getItemCount();
                mngResult.addAll(model.getData().getList());
                srvCommon.notifyItemRangeInserted(insertStart, model.getData().getList().size());
            }
        } else {
            ToastUtil.showShortToast(model.getMsg());
        }
    }
}
