/*
 * Lists the market-information items the user follows, page by page, and opens the detail screen
 * for a tapped item. initView builds the MainPresenter and registers this fragment as its concern
 * view. onResume wires the recycler callbacks and reloads page 1 on every resume. All loads arrive
 * in getConcernList, which either rebuilds mngResult from page 1 or appends a later page, then
 * binds or notifies the adapter. STYLE goes out with every request and is passed on to the detail
 * screen.
 */
package com.example.marketsynergy.mine.fragment;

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
import com.example.marketsynergy.mine.adapter.MyConcernWaitAdapter;

import java.util.ArrayList;

import app.common.LoadingDialog;
import app.common.ToastUtil;
import zjn.com.common.common_recycleview.OnRecyclerChangeListener;
import zjn.com.common.common_recycleview.OnRecyclerItemClickListener;
import zjn.com.common.common_recycleview.SRecyclerView;
import zjn.com.controller.callback.ConcernListCallback;
import zjn.com.controller.presenter.MainPresenter;
import zjn.com.net.model.response.ConcernListResult;

/**
 * 我的关注市场动向 - 市场信息
 */

public class MyConcernDockingFragment extends MyBaseFragment implements OnRecyclerChangeListener , ConcernListCallback {

    private SRecyclerView srvCommon;
    private RelativeLayout rlNoDate;
    /**
     * Sent as the first argument of every loadConcernedDemands call and as the detailType extra,
     * so the list and the detail screen receive the same value.
     */
    private int STYLE = 1;


    /**
     * Page currently requested; getConcernList checks it on arrival to decide between replacing
     * and appending.
     */
    private int mPage = 1;

    private MainPresenter userCenterDtoImpl;

    /**
     * Total page count from the latest successful response; onLoadMore never raises mPage past it.
     */
    private int lastPage;

    private MyConcernWaitAdapter marketInfoWaitAdapter;

    /**
     * Backing list handed to the adapter when it is created. Later pages are appended here, and
     * clicks index into it.
     */
    private ArrayList<ConcernListResult.DataBean.ListBean> mngResult = new ArrayList<>();

    private ImageView iv_no_data;


    /**
     * Empty: loading is driven from onResume, so every return to the screen reloads the first
     * page.
     */
    @Override
    public void initData() {

    }

    @Override
    public View getView(LayoutInflater inflater) {
        return View.inflate(getContext(), R.layout.fragment_common_recycle, null);
    }

    @Override
    public void initView(View view) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so the status-bar styling is
        // applied only on M and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        srvCommon = view.findViewById(R.id.srv_common);
        rlNoDate = view.findViewById(R.id.rl_no_date);
        iv_no_data = view.findViewById(R.id.iv_no_data);
        // Glide decodes the no-data image at 396 by 321 pixels into iv_no_data.
        Glide.with(getContext()).load(R.mipmap.icon_information_no_data).override(396, 321).into(iv_no_data);
        userCenterDtoImpl = new MainPresenter();
        userCenterDtoImpl.setConcernView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        srvCommon.setOnRecyclerChangeListener(this);
        srvCommon.setLoadmore(true);
        // Each resume starts over at page 1 and sets the recycler's own page counter to match, so
        // the next load-more continues from there.
        mPage = 1;
        srvCommon.setmCurrentPage(mPage);
        customProgress = LoadingDialog.getInstance(getActivity()).showWithMessage("", true, null);
        userCenterDtoImpl.loadConcernedDemands(STYLE, mPage);
    }

    @Override
    public void startRefresh() {

    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void onRefresh() {
        /**
         * 当下拉刷新时，回调此方法
         */
        mPage = 1;
        // Refresh resets to page 1 without a loading dialog; the response clears and refills
        // mngResult.
        userCenterDtoImpl.loadConcernedDemands(STYLE, mPage);
    }

    @Override
    public void onLoadMore() {
        /**
         * 当加载更多时，回调此方法
         */

        if (mPage < lastPage) {
            mPage += 1;
        }
        customProgress = LoadingDialog.getInstance(getContext()).showWithMessage("", true, null);
        userCenterDtoImpl.loadConcernedDemands(STYLE, mPage);
    }

    @Override
    public void getConcernList(ConcernListResult concernListResult) {
        LoadingDialog.dismissIfShowing(customProgress);
        if (concernListResult.getCode() == 0) {
            // The page limits are stored before the emptiness check, so an empty response still
            // updates them.
            srvCommon.setMaxPage(concernListResult.getData().getTotalPage());
            lastPage = concernListResult.getData().getTotalPage();
            if (concernListResult.getData().getList().size()>0) {
                rlNoDate.setVisibility(View.GONE);
                srvCommon.setVisibility(View.VISIBLE);
                // Page 1 replaces the rows. The adapter is created only the first time, which
                // keeps a single adapter bound to mngResult across reloads.
                if (mPage == 1) {
                    mngResult.clear();
                    mngResult.addAll(concernListResult.getData().getList());
                    if (marketInfoWaitAdapter == null) {
                        marketInfoWaitAdapter = new MyConcernWaitAdapter(getContext(), mngResult);
                        srvCommon.setAdapter(marketInfoWaitAdapter);
                    } else {
                        srvCommon.notifyDataSetChanged();
                    }
                } else {
                    mngResult.addAll(concernListResult.getData().getList());
                    // The start is the adapter's count after the append minus the new items. For
                    // example, a count of 20 with 10 new items inserts positions 10 to 19.
                    srvCommon.notifyItemRangeInserted(marketInfoWaitAdapter.getItemCount() - concernListResult.getData().getList().size(), concernListResult.getData().getList().size());
                }
                // The listener is set again on every non-empty response and reads mngResult only
                // when an item is tapped.
                marketInfoWaitAdapter.setOnItemListener(new OnRecyclerItemClickListener() {
                    @Override
                    public void onItemClick(int groupPosition, int childPosition, RecyclerView.ViewHolder holder, View view) {
                        Intent intent = new Intent(getActivity(), MyMarketInfoDetailActivity.class);
                        // The extras carry the fixed marker "concern", the STYLE value and the
                        // tapped item's id.
                        intent.putExtra("target", "concern");
                        intent.putExtra("detailType", STYLE);
                        intent.putExtra("id", mngResult.get(groupPosition).getId());
                        startActivity(intent);
                    }

                    @Override
                    public void onItemLongClick(int groupPosition, int childPosition, RecyclerView.ViewHolder holder, View view) {

                    }
                });
            }else {
                // An empty page, including one reached by load-more, hides the recycler and shows
                // the no-data view.
                rlNoDate.setVisibility(View.VISIBLE);
                srvCommon.setVisibility(View.GONE);
            }

        } else {
            // Any non-zero code only shows the message as a toast; the list keeps its rows.
            ToastUtil.showShortToast(concernListResult.getMsg());
        }
    }
}
