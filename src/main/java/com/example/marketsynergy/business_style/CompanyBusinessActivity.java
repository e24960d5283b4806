/*
 * Shows a paged list of business introductions and opens the tapped item's PDF address in
 * BusinessIntroduceWebActivity. initView sets up the title bar, the SRecyclerView with its
 * fall-down layout animation, the no-data image and a CompanyBusinessPresenter. initDate registers
 * the refresh and load-more listener and requests page 1 with 10 items per page. Every response
 * arrives in getDate, which reads mPage to decide whether to replace the list or append to it, so
 * onRefresh and onLoadMore set mPage before each request.
 */
package com.example.marketsynergy.business_style;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.business_style.adapter.CompanyBusinessAdapter;

import java.util.ArrayList;

import app.common.LoadingDialog;
import app.common.ToastUtil;
import zjn.com.common.common_recycleview.OnRecyclerChangeListener;
import zjn.com.common.common_recycleview.OnRecyclerItemClickListener;
import zjn.com.common.common_recycleview.SRecyclerView;
import zjn.com.controller.callback.CompanyBusinessCallback;
import zjn.com.controller.presenter.CompanyBusinessPresenter;
import zjn.com.net.model.response.CompanyBusinessResult;

public class CompanyBusinessActivity extends MyBaseActivity implements View.OnClickListener,
        OnRecyclerChangeListener, CompanyBusinessCallback {


    private TextView tv_common_title, tv_common_title_back;

    private CompanyBusinessPresenter companyBusinesssDtoImpl;
    private ImageView iv_no_data;
    private RelativeLayout rlNoDate;
    private CompanyBusinessAdapter marketInfoWaitAdapter;
    /**
     * The backing list given to the adapter: cleared and refilled on page 1, appended to on later
     * pages, and indexed by item clicks.
     */
    private ArrayList<CompanyBusinessResult.DateBean.ListBean> mngResult = new ArrayList<>();
    /**
     * Page number of the latest request, starting at 1; getDate reads it to choose between
     * refreshing and appending.
     */
    private int mPage = 1;
    /**
     * Total page count from the last successful response; 0 before any response arrives.
     */
    private int lastPage;
    private SRecyclerView srvCommon;

    @Override
    public void initView() {
        // Dark status-bar icons need API 23 (M), so older versions skip the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        tv_common_title_back.setOnClickListener(this);

        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title.setText("业务介绍");

        srvCommon = view.findViewById(R.id.srv_common);
        rlNoDate = view.findViewById(R.id.rl_no_date);
        iv_no_data = view.findViewById(R.id.iv_no_data);

        Glide.with(this).load(R.mipmap.icon_information_no_data)
                .override(396, 321).into(iv_no_data);
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
        srvCommon.getRecyclerView().setLayoutAnimation(controller);

        companyBusinesssDtoImpl = new CompanyBusinessPresenter();
        companyBusinesssDtoImpl.setCompanyBusinessListener(this);

    }

    @Override
    public void initDate() {
        srvCommon.setOnRecyclerChangeListener(this);
        srvCommon.setLoadmore(true);
        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
        companyBusinesssDtoImpl.loadPdfIntroduceList(mPage,10);
    }

    @Override
    public void startRefresh() {

    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void getDate(CompanyBusinessResult result) {
        LoadingDialog.dismissIfShowing(customProgress);
        if (result.getCode() == 0) {
            // The total page count goes both to the view, to limit load-more, and to lastPage, for
            // onLoadMore.
            srvCommon.setMaxPage(result.getDate().getTotalPage());
            lastPage = result.getDate().getTotalPage();
            // An empty first page hides the list and shows the no-data panel.
            if (mPage == 1 && result.getDate().getList().size() <= 0) {
                rlNoDate.setVisibility(View.VISIBLE);
                srvCommon.setVisibility(View.GONE);
            } else {
                rlNoDate.setVisibility(View.GONE);
                srvCommon.setVisibility(View.VISIBLE);
                // 刷新
                if (mPage == 1) {
                    mngResult.clear();
                    mngResult.addAll(result.getDate().getList());
                    // The adapter is created once, on the first non-empty page; later refreshes
                    // only notify the existing view.
                    if (marketInfoWaitAdapter == null) {
                        marketInfoWaitAdapter = new CompanyBusinessAdapter(this, mngResult);
                        srvCommon.setAdapter(marketInfoWaitAdapter);
                    } else {
                        srvCommon.notifyDataSetChanged();
                    }
                } else {
                    // 加载更多
                    mngResult.addAll(result.getDate().getList());
                    // The insert starts at the old size. With 10 items shown and 10 more added,
                    // the size becomes 20 and the inserted range covers positions 10 to 19.
                    srvCommon.notifyItemRangeInserted(mngResult.size() - result.getDate().getList().size(), result.getDate().getList().size());
                }
                // The click listener is set again on every successful non-empty response; it reads
                // mngResult when the click happens, so positions map onto the current list.
                marketInfoWaitAdapter.setOnItemListener(new OnRecyclerItemClickListener() {
                    @Override
                    public void onItemClick(int position, int id, RecyclerView.ViewHolder holder, View view) {
                        Intent intent=new Intent(CompanyBusinessActivity.this,BusinessIntroduceWebActivity.class);
                        intent.putExtra("url",mngResult.get(position).getPdfUrl());
                        startActivity(intent);

                    }

                    @Override
                    public void onItemLongClick(int position, int id, RecyclerView.ViewHolder holder, View view) {

                    }
                });
            }
        } else {
            ToastUtil.showShortToast(result.getMsg());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_recycle;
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
    public void onRefresh() {
        // Resetting to 1 makes getDate clear and replace the list.
        mPage = 1;
        companyBusinesssDtoImpl.loadPdfIntroduceList(mPage,10);
    }

    @Override
    public void onLoadMore() {
        // mPage only advances while it is below lastPage. For example, with lastPage 3 and mPage
        // 2, mPage moves to 3 and page 3 is requested.
        if (mPage < lastPage) mPage++;
        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
        companyBusinesssDtoImpl.loadPdfIntroduceList(mPage, 10);
    }
}
