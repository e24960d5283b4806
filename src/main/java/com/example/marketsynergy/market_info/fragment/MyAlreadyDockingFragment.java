/*
 * Shows a paged list of market items loaded through MarketPresenter with status 1, style 0 and ten
 * rows per page, and opens the detail screen for a tapped row. The list view reports refresh and
 * load-more through onRefresh and onLoadMore, which send requests; the presenter answers through
 * getInfoList, which replaces mngResult for page 1 and extends it for later pages. mPage, lastPage
 * and the adapter reference are shared between these callbacks, and onResume resets them each time
 * the fragment returns to the foreground.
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

public class MyAlreadyDockingFragment extends MyBaseFragment implements OnRecyclerChangeListener, MarketInfoCallback {

    /**
     * First argument of every list request. STYLE is the second argument and is also passed to the
     * detail screen as the detailType extra.
     */
    private int STATUS = 1;
    private int STYLE = 0;
    private SRecyclerView srvCommon;
    /**
     * Page number of the request last sent. getInfoList reads it to choose between replacing and
     * appending rows, so it must be set before each request goes out.
     */
    private int mPage = 1;
    /**
     * Rows shown by the list and indexed by item clicks. Page 1 clears and refills it; later pages
     * extend it.
     */
    private ArrayList<MarketInfoListResult.DataBean.ListBean> mngResult = new ArrayList<MarketInfoListResult.DataBean.ListBean>();
    private MarketInfoAlreadyAdapter marketInfoWaitAdapter;
    private RelativeLayout rlNoDate;
    private ImageView iv_no_data;
    /**
     * Total page count from the latest successful response. onLoadMore stops advancing mPage once
     * it reaches this value.
     */
    private int lastPage;
    private MarketPresenter marketInfoListDto;

    @Override
    public View getView(LayoutInflater layoutInflater) {
        return View.inflate(getContext(), R.layout.fragment_common_recycle, null);
    }

    @Override
    public void initView(View view) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The flags go on the host activity's window, so they affect the whole screen and not
            // just this fragment.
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


        // The presenter reports back through this fragment's MarketInfoCallback methods, so the
        // listener is set here, before any load can run.
        marketInfoListDto = new MarketPresenter();
        marketInfoListDto.setMarketInfoListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered before reload() so that any onRefresh or onLoadMore callback
        // the list makes reaches this fragment.
        srvCommon.setOnRecyclerChangeListener(this);
        srvCommon.setLoadmore(true);
        mPage = 1;
        // Dropping the adapter makes the next page-1 response build a new adapter and call
        // setAdapter, instead of notifying the old one.
        marketInfoWaitAdapter = null;
        srvCommon.setmCurrentPage(1);
        srvCommon.reload();
    }

    @Override
    public void getInfoList(MarketInfoListResult result) {
        // customProgress is the inherited dialog field. onLoadMore shows a dialog and onRefresh
        // does not; in both cases it is dismissed here if it is showing.
        LoadingDialog.dismissIfShowing(customProgress);
        if (result.getCode() == 0) {
            // The list's page limit and lastPage both come from totalPage on every successful
            // response, including an empty one.
            srvCommon.setMaxPage(result.getData().getTotalPage());
            lastPage = result.getData().getTotalPage();
            // An empty first page hides the list; an empty later page leaves the loaded rows. Either
            // way it returns before the click listener is set.
            if(result.getData().getList().size()<=0){
                if (mPage == 1) {
                    //如果没数据显示迎托
                    rlNoDate.setVisibility(View.VISIBLE);
                    srvCommon.setVisibility(View.GONE);
                }
                return;
            }else{
                rlNoDate.setVisibility(View.GONE);
                srvCommon.setVisibility(View.VISIBLE);
            }
            // Page 1 replaces all rows; any other page appends.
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
                // second page of 10, rows 10 to 19 are announced as inserted.
                int insertStart = mngResult.size();
                mngResult.addAll(result.getData().getList());
                srvCommon.notifyItemRangeInserted(insertStart, result.getData().getList().size());
            }
            // The listener is set again after each non-empty response. Position is used as an
            // index into mngResult to pick the id sent to the detail screen.
            marketInfoWaitAdapter.setOnItemListener(new OnRecyclerItemClickListener() {
                @Override
                public void onItemClick(int Position, int itemViewType, RecyclerView.ViewHolder viewHolder, View view) {
                    Intent intent = new Intent(getActivity(), MyMarketInfoDetailActivity.class);
                    intent.putExtra("detailType", STYLE);
                    intent.putExtra("id", mngResult.get(Position).getId());
                    startActivity(intent);
                }

                @Override
                public void onItemLongClick(int Position, int itemViewType, RecyclerView.ViewHolder viewHolder, View view) {

                }
            });
        } else {
            // Any non-zero code shows the server message and leaves the displayed rows as they
            // are.
            ToastUtil.showShortToast(result.getMsg());
        }
    }

    @Override
    public void onRefresh() {
        // Page 1 always leads getInfoList to replace the rows.
        mPage = 1;
        marketInfoListDto.loadDemandList(STATUS, STYLE, 10, mPage);
    }

    @Override
    public void onLoadMore() {
        // mPage advances only while it is below lastPage. For example, with lastPage 3 and mPage
        // 3, page 3 is requested again.
        if (mPage < lastPage) {
            mPage += 1;
        }
        customProgress = LoadingDialog.getInstance(getContext()).showWithMessage("", true, null);
        marketInfoListDto.loadDemandList(STATUS, STYLE, 10, mPage);
    }

    @Override
    public void startRefresh() {

    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void getInfoDetail(MarketInfoDetailResult result) {

    }
}
