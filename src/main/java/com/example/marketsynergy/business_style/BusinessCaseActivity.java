/*
 * Shows a paged list of success cases for the id given in the launching intent, with the activity
 * acting as BusinessPresenter's CaseCallback. initView looks up the views and creates the
 * presenter, and initDate then uses that presenter, so initDate has to come second. initDate sets
 * up refresh and load-more, shows a loading dialog and asks for page 1. Pull-to-refresh sets mPage
 * back to 1 and load-more moves it forward while it is below lastPage; both reply through
 * getCaseList, which replaces the list for page 1 and appends for later pages. Tapping a row opens
 * CaseDetailActivity with that case's id.
 */
package com.example.marketsynergy.business_style;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.business_style.adapter.BusinessCaseAdapter;

import java.util.ArrayList;

import app.common.LoadingDialog;
import app.common.ToastUtil;
import zjn.com.common.common_recycleview.SRecyclerView;
import zjn.com.common.common_recycleview.OnRecyclerItemClickListener;
import zjn.com.common.common_recycleview.OnRecyclerChangeListener;
import zjn.com.controller.callback.CaseCallback;
import zjn.com.controller.presenter.BusinessPresenter;
import zjn.com.net.model.response.CaseDetailResult;
import zjn.com.net.model.response.CaseListResult;

/**
 * 成功案例列表
 */
public class BusinessCaseActivity extends MyBaseActivity implements View.OnClickListener, OnRecyclerChangeListener, CaseCallback {

    private TextView                 tv_common_title;
    private TextView                 tv_common_title_back;
    private SRecyclerView            srvCommon;
    private RelativeLayout           rl_no_date;
    /**
     * The 1-based page last requested; getCaseList reads it to choose between replacing the list
     * and appending to it.
     */
    private int                      mPage      = 1;
    private BusinessPresenter   businessListDtol;
    /**
     * The total page count from the last successful reply. It stays 0 until the first reply, so a
     * load-more before then asks for page 1 again.
     */
    private int                      lastPage;
    private BusinessCaseAdapter mngListAdapter;
    private int                      mId;
    /**
     * This list is handed to the adapter once. Later replies change it in place and follow up with
     * notify calls instead of building a new adapter.
     */
    private ArrayList<CaseListResult.DataBean.ListBean> mngResult  = new ArrayList<>();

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
        // The company and product lists use the same layout; this screen hides the layout's case
        // image.
        ImageView iv_business_case = (ImageView) findViewById(R.id.iv_business_case);
        iv_business_case.setVisibility(View.GONE);
        tv_common_title.setText("成功案例");
        tv_common_title_back.setOnClickListener(this);
        // A missing "id" extra gives 0, which is still sent to loadCases.
        mId = getIntent().getIntExtra("id", 0);
        businessListDtol = new BusinessPresenter();
        businessListDtol.setCaseListener(this);
    }

    @Override
    public void initDate() {
        srvCommon.setOnRecyclerChangeListener(this);
        srvCommon.setLoadmore(true);
        mPage = 1;
        // getCaseList closes this dialog when the reply arrives, whatever its code.
        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
        businessListDtol.loadCases(mId, mPage);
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
        // Unlike load-more, refresh shows no loading dialog.
        mPage = 1;
        businessListDtol.loadCases(mId, mPage);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // Once mPage equals lastPage it is not raised, so the request repeats that page number;
        // for example, with lastPage 3 and mPage 3, page 3 is asked for again.
        if (mPage < lastPage) {
            mPage++;
        }
        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
        businessListDtol.loadCases(mId, mPage);
    }

    @Override
    public void startRefresh() {

    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void getCaseList(CaseListResult model) {
        LoadingDialog.dismissIfShowing(customProgress);
        // Code 0 means success. Any other code toasts the server message, leaves the list as it
        // is and steps a load-more page number back.
        if (model.getCode() == 0) {
            try {
                // The total goes to the list view and is also stored in lastPage, which caps
                // onLoadMore.
                srvCommon.setMaxPage(model.getData().getTotalPage());
                lastPage = model.getData().getTotalPage();
                // An empty first page shows the placeholder and returns before the list is
                // touched. An empty later page keeps the loaded items.
                if (model.getData().getList().size() > 0) {
                    rl_no_date.setVisibility(View.GONE);
                    srvCommon.setVisibility(View.VISIBLE);
                } else if (mPage == 1) {
                    rl_no_date.setVisibility(View.VISIBLE);
                    srvCommon.setVisibility(View.GONE);
                    return;
                }
                if (mPage == 1) {
                    // clear plus addAll keeps the same list object the adapter holds, and the
                    // adapter is only created on the first non-empty page 1.
                    mngResult.clear();
                    mngResult.addAll(model.getData().getList());
                    if (mngListAdapter == null) {
                        mngListAdapter = new BusinessCaseAdapter(this, mngResult);
                        srvCommon.setAdapter(mngListAdapter);
                    } else {
                        srvCommon.notifyDataSetChanged();
                    }
                } else {
                    mngResult.addAll(model.getData().getList());
                    // The start is taken after addAll, so the new count is subtracted: 10 items
                    // held plus 10 new makes size 20, and the 10 inserted rows start at 10.
                    srvCommon.notifyItemRangeInserted(mngResult.size() - model.getData().getList().size(), model.getData().getList().size());
                }
                // The listener is set again on each code-0 reply that reaches this point. It reads
                // mngResult at click time, so a position maps onto the current list.
                mngListAdapter.setOnItemListener(new OnRecyclerItemClickListener() {
                    @Override
                    public void onItemClick(int mainPosition, int deputyPosition, RecyclerView.ViewHolder holder, View v) {
                        Intent intent = new Intent(BusinessCaseActivity.this, CaseDetailActivity.class);
                        intent.putExtra("id", mngResult.get(mainPosition).getId());
                        startActivity(intent);
                    }

                    @Override
                    public void onItemLongClick(int mainPosition, int deputyPosition, RecyclerView.ViewHolder holder, View v) {

                    }
                });
            } catch (Exception e) {
                // Any exception while reading the reply or updating the list hides the list behind
                // the placeholder.
                rl_no_date.setVisibility(View.VISIBLE);
                srvCommon.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            ToastUtil.showShortToast(model.getMsg());
            // If load-more had raised mPage from 2 to 3 and that request fails, it goes back to 2,
            // so the next load-more asks for 3 again.
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    @Override
    public void getCaseDetail(CaseDetailResult model) {

    }
}
