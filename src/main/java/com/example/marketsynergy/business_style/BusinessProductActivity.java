/*
 * Shows a paged product list for the intent's id, with the activity acting as BusinessPresenter's
 * BusinessProductCallback. initView creates the presenter that initDate then uses to request page
 * 1 behind a loading dialog. Pull-to-refresh sets mPage back to 1 and load-more moves it forward
 * while it is below lastPage. getDateList replaces the list for page 1 or appends later pages to
 * mngResult, the list shared with the adapter. Tapping a row opens ProductDetailActivity with the
 * product's id and location URL.
 */
package com.example.marketsynergy.business_style;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.business_style.adapter.BusinessProductAdapter;

import java.util.ArrayList;

import app.common.LoadingDialog;
import app.common.ToastUtil;
import zjn.com.common.common_recycleview.SRecyclerView;
import zjn.com.common.common_recycleview.OnRecyclerItemClickListener;
import zjn.com.common.common_recycleview.OnRecyclerChangeListener;
import zjn.com.controller.callback.BusinessProductCallback;
import zjn.com.controller.presenter.BusinessPresenter;
import zjn.com.net.model.response.BusinessProductDetailResult;
import zjn.com.net.model.response.BusinessProductResult;

/**
 * 产品列表
 */
public class BusinessProductActivity extends MyBaseActivity implements View.OnClickListener, OnRecyclerChangeListener, BusinessProductCallback {

    private TextView                 tv_common_title;
    private TextView                 tv_common_title_back;
    private SRecyclerView            srvCommon;
    private RelativeLayout           rl_no_date;
    /**
     * The 1-based page last requested; getDateList reads it to choose between replacing the list
     * and appending to it.
     */
    private int                      mPage      = 1;
    private BusinessPresenter   businessListDtol;
    private int                      mId = 0;
    /**
     * The total page count from the last successful reply; it stays 0 until then, so an early
     * load-more asks for page 1 again.
     */
    private int                      lastPage;
    private BusinessProductAdapter mngListAdapter;
    /**
     * This list is handed to the adapter once and changed in place afterwards, with each change
     * followed by a notify call.
     */
    private ArrayList<BusinessProductResult.DataBean.ListBean> mngResult  = new ArrayList<>();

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
        tv_common_title.setText("产品列表");
        tv_common_title_back.setOnClickListener(this);
        // A missing "id" extra gives 0, which is still sent to loadProducts.
        mId = getIntent().getIntExtra("id",0);
        businessListDtol = new BusinessPresenter();
        businessListDtol.setProductListener(this);
    }

    @Override
    public void initDate() {
        srvCommon.setOnRecyclerChangeListener(this);
        srvCommon.setLoadmore(true);
        mPage = 1;
        // getDateList closes this dialog first thing, whatever the reply code.
        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
        businessListDtol.loadProducts(mId, mPage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_common_title_back:
                finish();
                break;
        }
    }
    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Refresh shows no loading dialog, unlike load-more.
        mPage = 1;
        businessListDtol.loadProducts(mId, mPage);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // At the last page mPage is not raised, so the same page number is requested again.
        if (mPage < lastPage) {
            mPage++;
        }
        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
        businessListDtol.loadProducts(mId, mPage);
    }

    @Override
    public void startRefresh() {

    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void getDateList(BusinessProductResult model) {
        LoadingDialog.dismissIfShowing(customProgress);
        // A non-zero code toasts the server message. Unlike the case list, mPage keeps the value
        // onLoadMore gave it.
        if (model.getCode() == 0) {
            try {
                srvCommon.setMaxPage(model.getData().getTotalPage());
                lastPage = model.getData().getTotalPage();
                // An empty first page shows the placeholder and returns before the list is
                // touched. An empty later page keeps the items already loaded.
                if (model.getData().getList().size() > 0 || (mPage > 1 && mngListAdapter != null)) {
                    rl_no_date.setVisibility(View.GONE);
                    srvCommon.setVisibility(View.VISIBLE);
                } else {
                    rl_no_date.setVisibility(View.VISIBLE);
                    srvCommon.setVisibility(View.GONE);
                    return;
                }
                if (mPage == 1) {
                    // clear plus addAll keeps the object the adapter holds; the adapter is built
                    // only on the first non-empty page 1.
                    mngResult.clear();
                    mngResult.addAll(model.getData().getList());
                    if (mngListAdapter == null) {
                        mngListAdapter = new BusinessProductAdapter(this, mngResult);
                        srvCommon.setAdapter(mngListAdapter);
                    } else {
                        srvCommon.notifyDataSetChanged();
                    }
                } else {
                    mngResult.addAll(model.getData().getList());
                    // getItemCount is read after addAll, so the new count is subtracted: 25 items
                    // after adding 5 gives an insert start of 20.
                    srvCommon.notifyItemRangeInserted(mngListAdapter.getItemCount() - model.getData().getList().size(), model.getData().getList().size());
                }
                // The listener is set again on each code-0 reply that gets this far, and it reads
                // mngResult at click time.
                mngListAdapter.setOnItemListener(new OnRecyclerItemClickListener() {
                    @Override
                    public void onItemClick(int mainPosition, int deputyPosition, RecyclerView.ViewHolder holder, View v) {
                        Intent intent = new Intent(BusinessProductActivity.this, ProductDetailActivity.class);
                        intent.putExtra("id", mngResult.get(mainPosition).getId());
                        // The detail screen gets both the id and the product's location URL.
                        intent.putExtra("url", mngResult.get(mainPosition).getLocationUrl());
                        startActivity(intent);
                    }

                    @Override
                    public void onItemLongClick(int mainPosition, int deputyPosition, RecyclerView.ViewHolder holder, View v) {

                    }
                });
            } catch (Exception e) {
                // Any exception while reading the reply or updating the list shows the placeholder
                // instead of the list.
                rl_no_date.setVisibility(View.VISIBLE);
                srvCommon.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            ToastUtil.showShortToast(model.getMsg());
        }
    }

    @Override
    public void getDateDetail(BusinessProductDetailResult model) {

    }
}
