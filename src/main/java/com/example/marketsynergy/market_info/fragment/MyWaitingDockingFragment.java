/*
 * Shows a paged list of market information entries, ten per page, and opens a detail screen for a
 * tapped entry. Each onResume resets the paging state, registers this fragment as the list's
 * OnRecyclerChangeListener and calls reload. onRefresh and onLoadMore each send a page request
 * through MarketPresenter with STATUS and STYLE. The reply comes back in getInfoList, which fills
 * mngResult and the adapter. mPage, lastPage, mngResult and marketInfoWaitAdapter are shared
 * across these callbacks, so each reply is read against the mPage value set just before its
 * request.
 */
package com.example.marketsynergy.market_info.fragment;

import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseFragment;
import com.example.marketsynergy.market_info.MyMarketInfoDetailActivity;
import com.example.marketsynergy.market_info.adapter.MarketInfoWaitAdapter;

import java.util.ArrayList;

import app.common.LoadingDialog;
import app.common.ToastUtil;
import zjn.com.common.common_recycleview.OnRecyclerItemClickListener;
import zjn.com.common.common_recycleview.OnRecyclerChangeListener;
import zjn.com.common.common_recycleview.SRecyclerView;
import zjn.com.controller.callback.MarketInfoCallback;
import zjn.com.controller.presenter.MarketPresenter;
import zjn.com.net.model.response.MarketInfoDetailResult;
import zjn.com.net.model.response.MarketInfoListResult;

/**
 * <pre>
 *     desc  : 待对接
 * </pre>
 */

public class MyWaitingDockingFragment extends MyBaseFragment implements OnRecyclerChangeListener, MarketInfoCallback {
    // 共用有数据或者没有数据的recycleview
    private SRecyclerView srvCommon;
    // 没有数据
    private RelativeLayout rlNoDate;
    private ImageView iv_no_data;
    // 请求的状态参数
    private int STATUS = 0;
    // 请求的类型参数，也作为详情类型传递
    private int STYLE = 0;

    // 当前页数
    private int mPage = 1;
    // 最大页数
    private int lastPage;
    // 动态获取的集合
    private ArrayList<MarketInfoListResult.DataBean.ListBean> mngResult = new ArrayList<>();
    // 我的条目adapter
    private MarketInfoWaitAdapter marketInfoWaitAdapter;
    // 获取信息列表的接口
    private MarketPresenter marketInfoListDto;

    @Override
    public View getView(LayoutInflater inflater) {
        return View.inflate(getContext(), R.layout.fragment_common_recycle, null);
    }

    @Override
    public void initView(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        srvCommon = (SRecyclerView) view.findViewById(R.id.srv_common);
        rlNoDate = (RelativeLayout) view.findViewById(R.id.rl_no_date);
        iv_no_data = (ImageView) view.findViewById(R.id.iv_no_data);
        // Loads the empty-list image at a fixed 396 x 321 pixel size into the placeholder view.
        Glide.with(getContext()).load(R.mipmap.icon_information_no_data).override(396, 321).into(iv_no_data);
        marketInfoListDto = new MarketPresenter();
        // Registers this fragment so that the presenter's list replies reach getInfoList.
        marketInfoListDto.setMarketInfoListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // 设置刷新和加载更多的监听
        srvCommon.setOnRecyclerChangeListener(this);
        // 设置加载更多
        srvCommon.setLoadmore(true);
        // Paging starts again from page 1 on every resume. Nulling the adapter makes the next
        // non-empty first page build and attach a new adapter instead of notifying the old one.
        mPage = 1;
        marketInfoWaitAdapter = null;
        srvCommon.setmCurrentPage(1);
        // 获取第一页数据
        srvCommon.reload();
    }


    /**
     * 获取信息列表
     */
    @Override
    public void getInfoList(MarketInfoListResult result) {
        // The dialog is only shown by onLoadMore, so it is dismissed only if it is showing;
        // refresh replies pass through here with no dialog.
        LoadingDialog.dismissIfShowing(customProgress);
        if (result.getCode() == 0) {
            // The list view learns the page count, and lastPage keeps a copy for onLoadMore's
            // bound.
            srvCommon.setMaxPage(result.getData().getTotalPage());
            lastPage = result.getData().getTotalPage();
            if (result.getData().getList().size() > 0) {
                rlNoDate.setVisibility(View.GONE);
                srvCommon.setVisibility(View.VISIBLE);
                // Page 1 replaces the whole list; any later page is appended to the rows already
                // shown.
                if (mPage == 1) {
                    // 首页
                    mngResult.clear();
                    mngResult.addAll(result.getData().getList());
                    //创建实例
                    if (marketInfoWaitAdapter == null) {
                        marketInfoWaitAdapter = new MarketInfoWaitAdapter(getContext(), mngResult);
                        srvCommon.setAdapter(marketInfoWaitAdapter);
                    } else {
                        srvCommon.notifyDataSetChanged();
                    }
                } else {
                    // The start position is taken before addAll. For example, with 10 rows shown
                    // and a page of 10 arriving, insertStart is 10 and positions 10 to 19 are
                    // announced as new.
                    int insertStart = marketInfoWaitAdapter.getItemCount();
                    mngResult.addAll(result.getData().getList());
                    srvCommon.notifyItemRangeInserted(insertStart, result.getData().getList().size());
                }
                // The listener is set again after every non-empty page. It reads mngResult at tap
                // time, so the tapped position maps to the current list.
                marketInfoWaitAdapter.setOnItemListener(new OnRecyclerItemClickListener() {
                    @Override
                    public void onItemClick(int itemPosition, int itemViewType, RecyclerView.ViewHolder holder, View view) {
                        Intent intent = new Intent(getActivity(), MyMarketInfoDetailActivity.class);
                        intent.putExtra("detailType", STYLE);
                        intent.putExtra("id", mngResult.get(itemPosition).getId());
                        startActivity(intent);
                    }

                    @Override
                    public void onItemLongClick(int itemPosition, int itemViewType, RecyclerView.ViewHolder holder, View view) {

                    }
                });
            } else if (mPage == 1) {
                // An empty first page hides the list and shows the placeholder; an empty later
                // page leaves the shown list as it is.
                rlNoDate.setVisibility(View.VISIBLE);
                srvCommon.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.showShortToast(result.getMsg());
            // Rolls the page back so the next load-more asks for the same page again. For example,
            // a failed page 3 sets mPage to 2, and the next onLoadMore asks for 3 again.
            if (mPage > 1) {
                mPage = mPage - 1;
            }
        }

    }

    /**
     * 获取信息详情
     */
    @Override
    public void getInfoDetail(MarketInfoDetailResult result) {

    }


    @Override
    public void refreshComplete() {

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        mPage = 1;
        // A refresh always asks for page 1 with a page size of 10.
        marketInfoListDto.loadDemandList(STATUS, STYLE, 10, mPage);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Stops mPage at lastPage; with lastPage 3 and mPage 3, the request keeps page 3.
        if (mPage < lastPage) {
            mPage = mPage + 1;
        }
        // The dialog is kept in customProgress so that getInfoList can dismiss it when the reply
        // arrives.
        customProgress = LoadingDialog.getInstance(getContext()).showWithMessage("", true, null);
        marketInfoListDto.loadDemandList(STATUS, STYLE, 10, mPage);
    }

    @Override
    public void startRefresh() {

    }
}
