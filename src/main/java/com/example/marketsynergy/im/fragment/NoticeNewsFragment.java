/*
 * Shows a paged list of notices, with a no-data image when the first page is empty, and opens a
 * detail screen when an item is tapped. NoticePresenter fetches the pages and reports back through
 * the NoticeNewsCallback methods, mainly getDateList. mPage, lastPage and mngResult are shared
 * between the request side (onResume, onRefresh, onLoadMore) and that callback. getDateList relies
 * on mPage still holding the page that was requested, so it can tell whether to replace the list
 * or append to it.
 */
package com.example.marketsynergy.im.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseFragment;
import com.example.marketsynergy.im.adapter.NoticeNewsAdapter;
import com.example.marketsynergy.market_info.NoticeNewsDetailActivity;

import java.util.ArrayList;

import app.common.LoadingDialog;
import app.common.ToastUtil;
import zjn.com.common.common_recycleview.OnRecyclerChangeListener;
import zjn.com.common.common_recycleview.OnRecyclerItemClickListener;
import zjn.com.common.common_recycleview.SRecyclerView;
import zjn.com.controller.callback.NoticeNewsCallback;
import zjn.com.controller.presenter.NoticePresenter;
import zjn.com.net.model.response.NoticeNewsDetailResult;
import zjn.com.net.model.response.NoticeNewsResult;

public class NoticeNewsFragment extends MyBaseFragment implements OnRecyclerChangeListener, NoticeNewsCallback {
    private SRecyclerView srvCommon;
    private RelativeLayout rlNoDate;
    private ImageView iv_no_data;
    /**
     * Created in initView and registered with this fragment as its listener, so every list request
     * made here answers through getDateList.
     */
    private NoticePresenter noticeNewsDto;
    /**
     * Page currently requested or shown, starting at 1; getDateList reads it to choose between
     * replacing the list and appending to it.
     */
    private int mPage = 1;
    private NoticeNewsAdapter noticeNewsAdapter;
    /**
     * Rows shown so far, across every page loaded since the last first-page result; item clicks
     * index into it.
     */
    private ArrayList<NoticeNewsResult.DataBean.ListBean> mngResult = new ArrayList<>();
    /**
     * Total page count from the latest successful response; it caps how far onLoadMore advances
     * mPage.
     */
    private int lastPage;
    private int mType = 1;

    @Override
    public View getView(LayoutInflater inflater) {
        return View.inflate(getContext(), R.layout.fragment_common_recycle, null);
    }


    @Override
    public void initView(View view) {
        srvCommon = view.findViewById(R.id.srv_common);
        rlNoDate = view.findViewById(R.id.rl_no_date);
        iv_no_data = view.findViewById(R.id.iv_no_data);

        // Loads the empty-state picture at a fixed 438 by 243 size into the no-data image view.
        Glide.with(getContext()).load(R.mipmap.icon_news_no_data)

                .override(438, 243)

                .into(iv_no_data);
        noticeNewsDto = new NoticePresenter();
        noticeNewsDto.setNoticeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-arms the list's refresh and load-more callbacks and restarts from page 1
        // behind a loading dialog, so the list is reloaded every time the fragment comes back into
        // view.
        srvCommon.setOnRecyclerChangeListener(this);
        srvCommon.setLoadmore(true);
        mPage = 1;
        customProgress = LoadingDialog.getInstance(getActivity()).showWithMessage("", true, null);
        noticeNewsDto.loadNoticeList(mType, 1, mPage);

    }

    @Override
    public void initData() {
    }

    @Override
    public void startRefresh() {

    }



    @Override
    public void onRefresh() {
        // A pull-to-refresh resets to page 1, so getDateList replaces the rows instead of
        // appending them; unlike onResume and onLoadMore it opens no loading dialog.
        mPage = 1;
        noticeNewsDto.loadNoticeList(mType,1,mPage);

    }

    @Override
    public void onLoadMore() {


        // mPage advances only while below lastPage. For example, with lastPage 3 and mPage 3, page
        // 3 is requested again.
        if (mPage < lastPage) {
            mPage++;
        }

        customProgress = LoadingDialog.getInstance(getContext()).showWithMessage("", true, null);

        noticeNewsDto.loadNoticeList(mType,1,mPage);

    }


    @Override
    public void refreshComplete() {

    }

    @Override
    public void getDateList(NoticeNewsResult noticeNewsResult) {
        // The dialog is dismissed before the result code is checked, so it closes on failure too.
        LoadingDialog.dismissIfShowing(customProgress);
        if (noticeNewsResult.getCode() == 0) {
            // The list view gets the total page count through setMaxPage, and lastPage keeps the
            // same value for onLoadMore.
            srvCommon.setMaxPage(noticeNewsResult.getData().getTotalPage());
            lastPage = noticeNewsResult.getData().getTotalPage();

            // An empty first page shows the no-data view and hides the list.
            if (mPage == 1 && noticeNewsResult.getData().getList().size() <= 0) {
                rlNoDate.setVisibility(View.VISIBLE);
                srvCommon.setVisibility(View.GONE);
            } else {
                rlNoDate.setVisibility(View.GONE);
                srvCommon.setVisibility(View.VISIBLE);
                // A first page replaces mngResult's contents. The adapter is built and attached
                // only on the first non-empty result; after that, only a data-set change is
                // signalled.
                if (mPage == 1) {
                    mngResult.clear();
                    mngResult.addAll(noticeNewsResult.getData().getList());
                    if (noticeNewsAdapter == null) {
                        noticeNewsAdapter=  new NoticeNewsAdapter(getContext(), mngResult);
                        srvCommon.setAdapter(noticeNewsAdapter);

                    } else {
                        srvCommon.notifyDataSetChanged();
                    }
                } else {
                    mngResult.addAll(noticeNewsResult.getData().getList());
                    // The insert range starts at the old row count. For example, 10 rows plus a
                    // page of 5 gives a size of 15, so 5 items are inserted at position 10.
                    srvCommon.notifyItemRangeInserted(mngResult.size() - noticeNewsResult.getData().getList().size(), noticeNewsResult.getData().getList().size());
                }



                // The click listener is set again after every non-empty result; a tap passes the
                // guid value as the index into mngResult to pick the id sent to
                // NoticeNewsDetailActivity.
                noticeNewsAdapter.setOnItemListener(new OnRecyclerItemClickListener() {
                    @Override
                    public void onItemClick(int guid, int position, RecyclerView.ViewHolder vh, View v) {
                        Intent intent=new Intent(getActivity(), NoticeNewsDetailActivity.class);

                        intent.putExtra("id", mngResult.get(guid).getId());
                        startActivity(intent);
                    }

                    @Override
                    public void onItemLongClick(int guid, int position, RecyclerView.ViewHolder vh, View v) {

                    }
                });


            }

        } else {
            // Any non-zero code only shows the server message; the list and visibility are left as
            // they were.
            ToastUtil.showShortToast(noticeNewsResult.getMsg());

        }

    }

    @Override
    public void getDateDetail(NoticeNewsDetailResult noticeNewsDetailResult) {

    }
}
