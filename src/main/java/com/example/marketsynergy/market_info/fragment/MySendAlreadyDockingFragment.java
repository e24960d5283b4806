/*
 * Shows a paged list of sent market items, opens the detail screen for a tapped row and waits for
 * its result. Two toggle buttons switch the list between two states. STATUS (0) is requested while
 * isWait is true, and the literal 1 while it is false; STYLE stays 0. onResume restores the first
 * state and requests page 1 itself. A toggle resets paging, drops the adapter and reloads the
 * list. getInfoList uses mPage to decide whether a response replaces or extends mngResult.
 */
package com.example.marketsynergy.market_info.fragment;

import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseFragment;
import com.example.marketsynergy.market_info.MyMarketInfoDetailActivity;
import com.example.marketsynergy.market_info.adapter.MarketInfoAlreadyAdapter;

import java.util.ArrayList;

import app.common.LoadingDialog;
import app.common.ToastUtil;
import zjn.com.common.common_recycleview.OnRecyclerChangeListener;
import zjn.com.common.common_recycleview.OnRecyclerItemClickListener;
import zjn.com.common.common_recycleview.SRecyclerView;
import zjn.com.controller.callback.MarketInfoCallback;
import zjn.com.controller.presenter.MarketPresenter;
import zjn.com.net.model.response.MarketInfoDetailResult;
import zjn.com.net.model.response.MarketInfoListResult;

public class MySendAlreadyDockingFragment extends MyBaseFragment implements View.OnClickListener, OnRecyclerChangeListener, MarketInfoCallback {

    /**
     * STATUS is the first request argument only while isWait is true; the second state sends 1.
     * STYLE is always the second argument and the detailType extra.
     */
    private int STATUS = 0;
    private int STYLE = 0;
    private SRecyclerView srvCommon;
    /**
     * Page number of the request last sent. It must be set before a request because getInfoList
     * uses it to choose between replacing and appending.
     */
    private int mPage = 1;
    private ArrayList<MarketInfoListResult.DataBean.ListBean> mngResult = new ArrayList<MarketInfoListResult.DataBean.ListBean>();
    /**
     * When this is null, the next page-1 response creates and sets a new adapter; otherwise that
     * response only notifies the existing one.
     */
    private MarketInfoAlreadyAdapter marketInfoWaitAdapter;
    private RelativeLayout rlNoDate;
    private ImageView iv_no_data;
    /**
     * In each state, the active button gets white text on text_bg_wri_blue and the other gets blue
     * text on text_bg_blue_wri. The same styling appears in initView, onResume and onClick and
     * must match isWait.
     */
    private TextView tv_market_pick_up_wait;
    private TextView tv_market_pick_up_already;
    private int lastPage;
    private MarketPresenter marketInfoListDto;

    /**
     * Chooses the status for onRefresh and onLoadMore. onResume resets it to true.
     */
    boolean isWait = true;

    @Override
    public View getView(LayoutInflater layoutInflater) {
        return View.inflate(getContext(), R.layout.fragment_common_recycle_new, null);
    }

    @Override
    public void initView(View view) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //透明状态栏，深色状态栏图标
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        srvCommon = (SRecyclerView) view.findViewById(R.id.srv_common);
        //空数据
        rlNoDate = (RelativeLayout) view.findViewById(R.id.rl_no_date);
        iv_no_data = (ImageView) view.findViewById(R.id.iv_no_data);
        Glide.with(getContext()).load(R.mipmap.icon_information_no_data)
                .override(396, 321).into(iv_no_data);

        marketInfoListDto = new MarketPresenter();
        // The presenter reports through this fragment's callbacks, so the listener must be set
        // before the first request.
        marketInfoListDto.setMarketInfoListener(this);
        tv_market_pick_up_wait = (TextView) view.findViewById(R.id.tv_market_pick_up_wait);
        tv_market_pick_up_already = (TextView) view.findViewById(R.id.tv_market_pick_up_already);
        tv_market_pick_up_wait.setTextColor(getResources().getColor(R.color.white));
        tv_market_pick_up_wait.setBackground(getResources().getDrawable(R.drawable.text_bg_wri_blue));
        tv_market_pick_up_already.setTextColor(getResources().getColor(R.color.tab_layout_blue));
        tv_market_pick_up_already.setBackground(getResources().getDrawable(R.drawable.text_bg_blue_wri));
        tv_market_pick_up_wait.setOnClickListener(this);
        tv_market_pick_up_already.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the foreground always shows the first state, whichever button was last
        // chosen.
        isWait = true;
        tv_market_pick_up_wait.setTextColor(getResources().getColor(R.color.white));
        tv_market_pick_up_wait.setBackground(getResources().getDrawable(R.drawable.text_bg_wri_blue));
        tv_market_pick_up_already.setTextColor(getResources().getColor(R.color.tab_layout_blue));
        tv_market_pick_up_already.setBackground(getResources().getDrawable(R.drawable.text_bg_blue_wri));
        srvCommon.setOnRecyclerChangeListener(this);
        srvCommon.setLoadmore(true);
        // The first page is requested here directly instead of through reload(). The adapter is
        // kept unless onActivityResult cleared it.
        mPage = 1;
        srvCommon.setmCurrentPage(1);
        // This dialog is dismissed at the top of getInfoList, on both success and failure codes.
        customProgress = LoadingDialog.getInstance(getActivity()).showWithMessage("", true, null);
        marketInfoListDto.loadDemandList(STATUS, STYLE, 10, mPage);
    }

    @Override
    public void getInfoList(MarketInfoListResult result) {
        LoadingDialog.dismissIfShowing(customProgress);
        if (result.getCode() == 0) {
            // The footer appears only when totalPage is above 1.
            if (result.getData().getTotalPage() > 1){
                srvCommon.setFootviewVisible(true);
            } else {
                srvCommon.setFootviewVisible(false);
            }
            // lastPage and the list's page limit are refreshed from every successful response,
            // including an empty one.
            srvCommon.setMaxPage(result.getData().getTotalPage());
            lastPage = result.getData().getTotalPage();
            // An empty first page hides the list; an empty later page leaves the loaded rows. Either
            // way it returns before the click listener is set.
            if (result.getData().getList().size() <= 0) {
                if (mPage == 1) {
                    //如果没数据显示迎托
                    rlNoDate.setVisibility(View.VISIBLE);
                    srvCommon.setVisibility(View.GONE);
                }
                return;
            } else {
                rlNoDate.setVisibility(View.GONE);
                srvCommon.setVisibility(View.VISIBLE);
            }
            // Page 1 replaces all rows; any later page appends to them.
            if (mPage == 1) {
                mngResult.clear();
                mngResult.addAll(result.getData().getList());
                if (marketInfoWaitAdapter == null) {
                    marketInfoWaitAdapter = new MarketInfoAlreadyAdapter(getContext(), mngResult);
                    srvCommon.setAdapter(marketInfoWaitAdapter);
                } else {
                    srvCommon.notifyDataSetChanged();
                }
            } else {
                // This is the row count before appending. For example, with 10 rows held and a
                // page of 7, rows 10 to 16 are announced as inserted.
                int insertStart = mngResult.size();
                mngResult.addAll(result.getData().getList());
                srvCommon.notifyItemRangeInserted(insertStart, result.getData().getList().size());
            }
            // The listener is set again after each non-empty response. Position indexes mngResult
            // to pick the id sent to the detail screen.
            marketInfoWaitAdapter.setOnItemListener(new OnRecyclerItemClickListener() {
                @Override
                public void onItemClick(int Position, int itemViewType, RecyclerView.ViewHolder viewHolder, View view) {
                    Intent intent = new Intent(getActivity(), MyMarketInfoDetailActivity.class);
                    intent.putExtra("detailType", STYLE);
                    intent.putExtra("id", mngResult.get(Position).getId());
                    // Request code 11 is the one onActivityResult checks.
                    startActivityForResult(intent, 11);
                }

                @Override
                public void onItemLongClick(int Position, int itemViewType, RecyclerView.ViewHolder viewHolder, View view) {

                }
            });
        } else {
            // A non-zero code shows the server message and leaves the displayed rows unchanged.
            ToastUtil.showShortToast(result.getMsg());
        }
    }

    @Override
    public void getInfoDetail(MarketInfoDetailResult result) {

    }

    @Override
    public void onRefresh() {
        mPage = 1;
        // Refresh always asks for page 1 in the state isWait currently selects.
        if (isWait) {
            marketInfoListDto.loadDemandList(STATUS, STYLE, 10, mPage);
        } else {
            marketInfoListDto.loadDemandList(1, STYLE, 10, mPage);
        }
    }

    @Override
    public void onLoadMore() {
        // mPage advances only below lastPage. For example, with lastPage 2 and mPage 2, page 2 is
        // requested again.
        if (mPage < lastPage) {
            mPage += 1;
        }
        if (isWait) {
            marketInfoListDto.loadDemandList(STATUS, STYLE, 10, mPage);
        } else {
            marketInfoListDto.loadDemandList(1, STYLE, 10, mPage);
        }
    }

    @Override
    public void startRefresh() {

    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_market_pick_up_wait:
                // isWait must be set before reload() because the refresh callbacks read it.
                isWait = true;
                tv_market_pick_up_wait.setTextColor(getResources().getColor(R.color.white));
                tv_market_pick_up_wait.setBackground(getResources().getDrawable(R.drawable.text_bg_wri_blue));
                tv_market_pick_up_already.setTextColor(getResources().getColor(R.color.tab_layout_blue));
                tv_market_pick_up_already.setBackground(getResources().getDrawable(R.drawable.text_bg_blue_wri));
                mPage = 1;
                // The page is reset and the adapter dropped so the reload's page-1 response
                // rebuilds the adapter for the newly chosen state.
                marketInfoWaitAdapter = null;
                srvCommon.setLoadmore(true);
                srvCommon.reload();
                break;
            case R.id.tv_market_pick_up_already:
                isWait = false;
                tv_market_pick_up_already.setTextColor(getResources().getColor(R.color.white));
                tv_market_pick_up_already.setBackground(getResources().getDrawable(R.drawable.text_bg_wri_blue));
                tv_market_pick_up_wait.setTextColor(getResources().getColor(R.color.tab_layout_blue));
                tv_market_pick_up_wait.setBackground(getResources().getDrawable(R.drawable.text_bg_blue_wri));
                mPage = 1;
                marketInfoWaitAdapter = null;
                srvCommon.setLoadmore(true);
                srvCommon.reload();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request 11 with result code 200 clears the adapter; any other result leaves it in
        // place for the next page-1 response.
        if (requestCode == 11 && resultCode == 200) {
            marketInfoWaitAdapter = null;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
