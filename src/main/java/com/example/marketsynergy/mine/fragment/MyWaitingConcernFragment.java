/*
 * Shows a paged list of concern entries loaded through MainPresenter with the fixed STYLE 0.
 * onResume resets paging to page 1, shows a loading dialog and asks the presenter for that page.
 * onRefresh and onLoadMore ask for further pages, and the presenter's replies arrive in
 * getConcernList. That method dismisses the dialog and records the total page count. It then shows
 * the no-data view, replaces the list on page 1, or appends a later page. mPage is shared between
 * the request side and the reply side, so the reply is read against the page number most recently
 * requested.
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
 * 市场信息待审核信息
 */
public class MyWaitingConcernFragment extends MyBaseFragment implements OnRecyclerChangeListener, ConcernListCallback {

    /**
     * Never reassigned here; it goes both into every load request and into the detailType extra,
     * so the list and the detail screen always use the same value.
     */
    private int STYLE = 0;
    private SRecyclerView srvCommon;
    private ImageView iv_no_data;
    private RelativeLayout rlNoDate;
    /**
     * The page number sent with the next request; getConcernList also reads it to choose between
     * replacing and appending.
     */
    private int mPage = 1;

    /**
     * The adapter is built on this list, so it is cleared and refilled in place and the view is
     * then notified, rather than the list being replaced.
     */
    private ArrayList<ConcernListResult.DataBean.ListBean> mngResult = new ArrayList<>();
    private MyConcernWaitAdapter marketInfoWaitAdapter;
    private MainPresenter userCenterDtoImpl;


    @Override
    public View getView(LayoutInflater inflater) {
        return View.inflate(getContext(), R.layout.fragment_common_recycle, null);
    }

    @Override
    public void initView(View view) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, hence the version check;
        // together with the translucent flag it draws dark status-bar icons over the content.
        if (Build.VERSION.SDK_INT >= 23) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        srvCommon = view.findViewById(R.id.srv_common);
        rlNoDate = view.findViewById(R.id.rl_no_date);
        iv_no_data = view.findViewById(R.id.iv_no_data);
        // Glide resizes the empty-state image to 396 by 321 pixels before placing it in
        // iv_no_data.
        Glide.with(getContext()).load(R.mipmap.icon_information_no_data).override(396, 321).into(iv_no_data);
        userCenterDtoImpl = new MainPresenter();
        // Registering this fragment as the concern view is what lets presenter results reach
        // getConcernList; it must happen before any load call.
        userCenterDtoImpl.setConcernView(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listener and paging are reset here rather than in initView, so every return to the
        // fragment reloads from page 1.
        srvCommon.setOnRecyclerChangeListener(this);
        srvCommon.setLoadmore(true);
        mPage = 1;
        srvCommon.setmCurrentPage(1);

        // customProgress is the inherited dialog field; getConcernList dismisses it whichever way
        // the reply goes.
        customProgress = LoadingDialog.getInstance(getActivity()).showWithMessage("", true, null);
        userCenterDtoImpl.loadConcernedDemands(STYLE, mPage);

    }


    @Override
    public void refreshComplete() {

    }

    @Override
    public void startRefresh() {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh shows no dialog; because mPage is 1, the reply replaces the whole list.
        mPage = 1;
        userCenterDtoImpl.loadConcernedDemands(STYLE, mPage);
    }

    /**
     * Total page count from the last successful reply; it stays 0 until the first one arrives.
     */
    private int lastPage;

    @Override
    public void onLoadMore() {
        // The page only advances while below the known total; for example, mPage 1 with lastPage 3
        // requests page 2.
        if (mPage < lastPage) {
            mPage++;
        }
        customProgress = LoadingDialog.getInstance(getContext()).showWithMessage("", true, null);
        userCenterDtoImpl.loadConcernedDemands(STYLE, mPage);
    }

    @Override
    public void getConcernList(ConcernListResult result) {
        LoadingDialog.dismissIfShowing(customProgress);
        // Only code 0 is read as carrying data; any other code shows the server message as a toast
        // and leaves the list untouched.
        if (result.getCode() == 0) {
            srvCommon.setMaxPage(result.getData().getTotalPage());
            lastPage = result.getData().getTotalPage();
            // An empty first page replaces the list with the no-data view; a later one changes nothing.
            if (result.getData().getList().size() <= 0) {
                if (mPage == 1) {
                    rlNoDate.setVisibility(View.VISIBLE);
                    srvCommon.setVisibility(View.GONE);
                }
            } else {
                rlNoDate.setVisibility(View.GONE);
                srvCommon.setVisibility(View.VISIBLE);
                if (mPage == 1) {
                    mngResult.clear();
                    mngResult.addAll(result.getData().getList());
                    // The adapter is created on the first non-empty page-1 reply and reused
                    // afterwards, with only a change notification.
                    if (marketInfoWaitAdapter == null) {
                        marketInfoWaitAdapter = new MyConcernWaitAdapter(getContext(), mngResult);
                        srvCommon.setAdapter(marketInfoWaitAdapter);
                    } else {
                        srvCommon.notifyDataSetChanged();
                    }

                } else {
                    // The count is taken before appending, so it is the first new position; for
                    // example, 10 shown items plus 5 arriving are reported as inserted at 10 with
                    // count 5.
                    int insertStart = marketInfoWaitAdapter.getItemCount();
                    mngResult.addAll(result.getData().getList());
                    srvCommon.notifyItemRangeInserted(insertStart, result.getData().getList().size());
                }
                // The listener is re-set after every non-empty reply. The click reads mngResult at
                // click time, using the group index as the list position.
                marketInfoWaitAdapter.setOnItemListener(new OnRecyclerItemClickListener() {
                    @Override
                    public void onItemClick(int group, int position, RecyclerView.ViewHolder holder, View view) {
                        Intent intent = new Intent(getActivity(), MyMarketInfoDetailActivity.class);
                        intent.putExtra("target", "concern");
                        intent.putExtra("detailType", STYLE);
                        intent.putExtra("id", mngResult.get(group).getId());
                        startActivity(intent);

                    }

                    @Override
                    public void onItemLongClick(int group, int position, RecyclerView.ViewHolder holder, View view) {

                    }
                });
            }
        } else {
            ToastUtil.showShortToast(result.getMsg());
        }

    }
}
