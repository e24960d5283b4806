/*
 * Shows a paged list of companies for one business id and returns the tapped company to the
 * calling screen. The id comes from the launching intent. initDate loads page 1, onRefresh reloads
 * page 1, and onLoadMore asks for the next page. getDateList replaces the rows on page 1, appends
 * them on later pages, records the total page count and toggles a no-data view. Tapping a row
 * finishes with result code 200, the company id and its department name.
 */
package com.example.marketsynergy.release_demand;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.business_style.adapter.BusinessCompanyAdapter;

import java.util.ArrayList;

import app.common.LoadingDialog;
import app.common.ToastUtil;
import zjn.com.common.common_recycleview.OnRecyclerChangeListener;
import zjn.com.common.common_recycleview.OnRecyclerItemClickListener;
import zjn.com.common.common_recycleview.SRecyclerView;
import zjn.com.controller.callback.BusinessCompanyCallback;
import zjn.com.controller.presenter.BusinessPresenter;
import zjn.com.net.model.response.BusinessCompanyDetailResult;
import zjn.com.net.model.response.BusinessCompanyListResult;

public class HelpBusinessActivity extends MyBaseActivity implements View.OnClickListener, OnRecyclerChangeListener, BusinessCompanyCallback {

    private SRecyclerView srvCommon;
    private TextView tv_common_title;
    private TextView tv_common_title_back;
    private RelativeLayout rl_no_date;

    /**
     * Business id from the intent's "id" extra; it is 0 when the extra is missing.
     */
    private int mId;
    /**
     * Backing list shared by reference with the adapter, so changes here show after a notify call.
     */
    private ArrayList<BusinessCompanyListResult.DataBean.ListBean> mngResult = new ArrayList<>();

    private BusinessPresenter businessPresenter;

    /**
     * mPage is the page last requested; lastPage is the total from the latest response and stays 0
     * until one arrives.
     */
    private int mPage = 1;
    private int lastPage;

    private BusinessCompanyAdapter businessCompanyAdapter;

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

        tv_common_title.setText("公司");
        tv_common_title_back.setOnClickListener(HelpBusinessActivity.this);

        mId = getIntent().getIntExtra("id", 0);

        businessPresenter = new BusinessPresenter();
        businessPresenter.setCompanyListener(this);
    }

    @Override
    public void initDate() {
        // Load-more is turned on before the first request so the view can call onLoadMore once
        // rows exist.
        srvCommon.setOnRecyclerChangeListener(this);
        srvCommon.setLoadmore(true);
        mPage = 1;
        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
        businessPresenter.loadCompaniesByBusiness(mId, mPage);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_common_title_back) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets to page 1 without a loading dialog, so getDateList takes its
        // replace branch.
        mPage = 1;
        businessPresenter.loadCompaniesByBusiness(mId, mPage);
    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void startRefresh() {

    }



    @Override
    public void onLoadMore() {

        // The page advances only while it is below the last page; for example, mPage 2 with
        // lastPage 5 requests page 3.
        if (mPage < lastPage) {
            mPage += 1;
        }
        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
        businessPresenter.loadCompaniesByBusiness(mId, mPage);
    }

    @Override
    public void getDateList(BusinessCompanyListResult result) {
        LoadingDialog.dismissIfShowing(customProgress);
        if (result.getCode() == 0) {
            // The total page count goes both to the view and to lastPage, which bounds onLoadMore.
            srvCommon.setMaxPage(result.getData().getTotalPage());
            lastPage = result.getData().getTotalPage();
            // An empty first page swaps in the no-data view; an empty later page keeps the list.
            if (result.getData().getList().size() > 0) {
                rl_no_date.setVisibility(View.GONE);
                srvCommon.setVisibility(View.VISIBLE);
                // Page 1 replaces all rows. The adapter is created on the first load only; later
                // refreshes notify the existing one.
                if (mPage == 1) {
                    mngResult.clear();
                    mngResult.addAll(result.getData().getList());
                    if (businessCompanyAdapter == null) {
                        businessCompanyAdapter = new BusinessCompanyAdapter(HelpBusinessActivity.this, mngResult);
                        srvCommon.setAdapter(businessCompanyAdapter);
                    } else {
                        srvCommon.notifyDataSetChanged();
                    }
                } else {
                    // The item count taken before appending is the start of the inserted range;
                    // for example, 10 existing rows plus 10 new ones notifies 10 items from
                    // position 10.
                    int insertStart = businessCompanyAdapter.getItemCount();
                    mngResult.addAll(result.getData().getList());
                    srvCommon.notifyItemRangeInserted(insertStart, result.getData().getList().size());
                }

                // The click listener is set again after each non-empty page. It reads mngResult
                // when tapped, so appended rows resolve correctly.
                businessCompanyAdapter.setOnItemListener(new OnRecyclerItemClickListener() {
                    @Override
                    public void onItemClick(int position, int childPosition, RecyclerView.ViewHolder holder, View itemView) {
                        Intent intent = new Intent();
                        intent.putExtra("id", mngResult.get(position).getId());
                        intent.putExtra("label", mngResult.get(position).getDepName());
                        setResult(200, intent);
                        finish();
                    }

                    @Override
                    public void onItemLongClick(int position, int childPosition, RecyclerView.ViewHolder holder, View itemView) {

                    }
                });

            } else if (mPage == 1) {
                // The no-data view replaces the list only when page 1 is empty; an empty later
                // page leaves the shown rows as they are.
                rl_no_date.setVisibility(View.VISIBLE);
                srvCommon.setVisibility(View.GONE);
            }
        } else {
            // On an error code the rows and page counters keep their previous values.
            ToastUtil.showShortToast(result.getMsg());
        }
    }

    @Override
    public void getDateDetail(BusinessCompanyDetailResult result) {

    }
}
