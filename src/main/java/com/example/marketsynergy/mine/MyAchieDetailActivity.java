/*
 * Shows a paged list of the user's own market entries, picking the title and query arguments from
 * the "target" intent extra. With "xqzs" it shows 我发布的需求 and calls loadDemandListNew(0, 2, 0,
 * page); any other value shows 成功项目 and calls loadDemandListNew(2, 1, 0, page). initDate loads the
 * first page, onRefresh and onLoadMore request later pages, and getData fills mngResult and the
 * adapter. onDestroy removes the adapter's pending view callbacks and Broccoli placeholders.
 */
package com.example.marketsynergy.mine;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.market_info.MyMarketInfoDetailActivity;
import com.example.marketsynergy.mine.adapter.MarketInfoAlreadyNewAdapter;

import java.util.ArrayList;

import me.samlss.broccoli.Broccoli;
import app.common.LoadingDialog;
import app.common.ToastUtil;
import zjn.com.common.common_recycleview.OnRecyclerItemClickListener;
import zjn.com.common.common_recycleview.OnRecyclerChangeListener;
import zjn.com.common.common_recycleview.SRecyclerView;
import zjn.com.controller.callback.MarketInfoListNewCallback;
import zjn.com.controller.presenter.MarketPresenter;
import zjn.com.net.model.response.MarketInfoListNewResult;

/**
 * <pre>
 *     desc  : 我发布的需求 / 成功项目列表
 * </pre>
 */
public class MyAchieDetailActivity extends MyBaseActivity implements View.OnClickListener, OnRecyclerChangeListener, MarketInfoListNewCallback {
    // 返回
    private TextView tv_common_title_back;
    // 标题名
    private TextView tv_common_title;
    // 传递的类型，决定标题和请求参数
    private String target;
    // 共用有数据或者没有数据的recycleview
    private SRecyclerView srvCommon;
    // 没有数据
    private RelativeLayout rlNoDate;
    private ImageView iv_no_data;
    // 当前页数
    private int mPage = 1;
    // 最大页数
    private int lastPage;
    // 动态获取的集合
    private ArrayList<MarketInfoListNewResult.DataBean.ListBean> mngResult = new ArrayList<>();
    // 我的条目adapter
    private MarketInfoAlreadyNewAdapter marketInfoWaitAdapter;
    // 获取信息列表的接口
    private MarketPresenter marketInfoListDto;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_recycle;
    }


    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The extra must be present, because equals is called on it directly here and in every
        // later load.
        target = getIntent().getStringExtra("target");
        // 标题后退按钮
        tv_common_title_back = (TextView) findViewById(R.id.tv_common_title_back);
        tv_common_title_back.setOnClickListener(this);
        // 标题
        tv_common_title = (TextView) findViewById(R.id.tv_common_title);
        if (target.equals("xqzs")) {
            tv_common_title.setText("我发布的需求");

        } else {
            tv_common_title.setText("成功项目");
        }
        srvCommon = (SRecyclerView) view.findViewById(R.id.srv_common);
        rlNoDate = (RelativeLayout) view.findViewById(R.id.rl_no_date);
        iv_no_data = (ImageView) view.findViewById(R.id.iv_no_data);
        Glide.with(this).load(R.mipmap.icon_information_no_data).override(396, 321).into(iv_no_data);
        marketInfoListDto = new MarketPresenter();
        // Registers this activity so that the presenter's list replies reach getData.
        marketInfoListDto.setMarketInfoNewListener(this);
    }

    @Override
    public void initDate() {
        // 设置刷新和加载更多的监听
        srvCommon.setOnRecyclerChangeListener(this);
        // 设置加载更多
        srvCommon.setLoadmore(true);
        // The first load shows a dialog, which getData dismisses through customProgress.
        customProgress = LoadingDialog.getInstance(MyAchieDetailActivity.this).showWithMessage("", true, null);
        if (target.equals("xqzs")) {
            // The same two argument sets appear in initDate, onRefresh and onLoadMore, so a change
            // to the query must be made in all three places.
            marketInfoListDto.loadDemandListNew(0, 2, 0, mPage);

        } else {
            marketInfoListDto.loadDemandListNew(2, 1, 0, mPage);
        }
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
    public void refreshComplete() {

    }

    @Override
    public void getData(MarketInfoListNewResult retult) {
        LoadingDialog.dismissIfShowing(customProgress);
        if (retult.getCode() == 0) {
            // The list view learns the page count, and lastPage keeps a copy to bound onLoadMore.
            srvCommon.setMaxPage(retult.getData().getTotalPage());
            lastPage = retult.getData().getTotalPage();
            if (retult.getData().getList().size() > 0) {
                rlNoDate.setVisibility(View.GONE);
                srvCommon.setVisibility(View.VISIBLE);
                // Page 1 replaces the list and creates the adapter on first use; later pages
                // append to it.
                if (mPage == 1) {
                    // 首页
                    mngResult.clear();
                    mngResult.addAll(retult.getData().getList());
                    //创建实例
                    if (marketInfoWaitAdapter == null) {
                        marketInfoWaitAdapter = new MarketInfoAlreadyNewAdapter(MyAchieDetailActivity.this, mngResult);
                        srvCommon.setAdapter(marketInfoWaitAdapter);
                    } else {
                        srvCommon.notifyDataSetChanged();
                    }
                } else {
                    // The start is read before addAll. For example, 10 rows shown plus 10 new ones
                    // announces an insert at positions 10 to 19.
                    int insertStart = marketInfoWaitAdapter.getItemCount();
                    mngResult.addAll(retult.getData().getList());
                    srvCommon.notifyItemRangeInserted(insertStart, retult.getData().getList().size());
                }
                // The listener is set again after each non-empty page. It reads mngResult at tap
                // time, so the tapped position maps to the current list.
                marketInfoWaitAdapter.setOnItemListener(new OnRecyclerItemClickListener() {
                    @Override
                    public void onItemClick(int itemPosition, int itemViewType, RecyclerView.ViewHolder holder, View view) {
                        Intent intent = new Intent(MyAchieDetailActivity.this, MyMarketInfoDetailActivity.class);
                        // Both lists open the detail screen with detailType 0 and target
                        // "concern", whichever list was chosen.
                        intent.putExtra("detailType", 0);
                        intent.putExtra("target", "concern");
                        intent.putExtra("id", mngResult.get(itemPosition).getId());
                        startActivity(intent);
                    }

                    @Override
                    public void onItemLongClick(int itemPosition, int itemViewType, RecyclerView.ViewHolder holder, View view) {

                    }
                });
            } else if (mPage == 1) {
                // An empty first page shows the placeholder; an empty later page leaves the list.
                rlNoDate.setVisibility(View.VISIBLE);
                srvCommon.setVisibility(View.GONE);
            }
        } else {
            // A failed reply shows the server message; mPage keeps the value onLoadMore gave it.
            ToastUtil.showShortToast(retult.getMsg());
        }
    }

    @Override
    public void onRefresh() {
        // A refresh goes back to page 1 with the same query pair chosen by target.
        mPage = 1;
        if (target.equals("xqzs")) {
            marketInfoListDto.loadDemandListNew(0, 2, 0, mPage);

        } else {
            marketInfoListDto.loadDemandListNew(2, 1, 0, mPage);
        }
    }

    @Override
    public void onLoadMore() {
        // mPage never passes lastPage; at the last page the same page number is requested again.
        if (mPage < lastPage) {
            mPage = mPage + 1;
        }
        customProgress = LoadingDialog.getInstance(MyAchieDetailActivity.this).showWithMessage("", true, null);
        if (target.equals("xqzs")) {
            marketInfoListDto.loadDemandListNew(0, 2, 0, mPage);

        } else {
            marketInfoListDto.loadDemandListNew(2, 1, 0, mPage);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If no page ever arrived, the adapter is still null, and the try block catches the
        // exception that results so teardown carries on.
        try {
            // Removes each view's posted task so that no stored runnable runs after the screen is
            // gone.
            for (View view : marketInfoWaitAdapter.getMTaskManager().keySet()) {
                view.removeCallbacks(marketInfoWaitAdapter.getMTaskManager().get(view));
            }
            for (Broccoli placeholder : marketInfoWaitAdapter.getmViewPlaceholderManager().values()) {
                // Every stored Broccoli gets removeAllPlaceholders() before the placeholder map is emptied.
                placeholder.removeAllPlaceholders();
            }
            // Both maps are emptied only after the loops have finished reading them.
            marketInfoWaitAdapter.getmViewPlaceholderManager().clear();
            marketInfoWaitAdapter.getMTaskManager().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
