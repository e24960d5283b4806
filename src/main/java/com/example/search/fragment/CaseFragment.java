/*
 * Shows search results in a paged SRecyclerView, asking SearchHistoryPresenter for ten items a
 * page and rendering them through a CaseAdapter, or a no-data layout when a page is empty. Queries
 * start from initData, click, onRefresh, onLoadMore and getUpdate, and all but getUpdate send the
 * text read from SearchHomeActivity. Responses arrive in getSearchContentList, which uses mPage to
 * replace or extend list, the one collection that both the adapter's data and item clicks read.
 * initEvent must run before any query, since it creates the presenter they all call.
 */
package com.example.search.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.base.mvp.MyBaseFragment;
import com.example.search.CaseDetailActivity;
import com.example.search.R;
import com.example.search.SearchHomeActivity;
import com.example.search.adapter.CaseAdapter;

import java.util.ArrayList;
import java.util.List;

import app.common.LoadingDialog;
import app.common.ToastUtil;
import zjn.com.common.common_recycleview.OnRecyclerChangeListener;
import zjn.com.common.common_recycleview.OnRecyclerItemClickListener;
import zjn.com.common.common_recycleview.SRecyclerView;
import zjn.com.controller.callback.SearchContentCallback;
import zjn.com.controller.presenter.SearchHistoryPresenter;
import zjn.com.net.model.response.SearchContentResult;

public class CaseFragment extends MyBaseFragment implements SearchHomeActivity.OnClickSearchListener, OnRecyclerChangeListener, SearchContentCallback {

    private SRecyclerView srvCommon;

    /**
     * Every item loaded since the last page-1 response, in display order; item clicks index into
     * it by adapter position.
     */
    private List<SearchContentResult.DataBean.ListBean> list = new ArrayList<>();//填的数据需要存集合

    /**
     * Created by the first non-empty response; while it is null, a response attaches a new adapter
     * instead of notifying the current one.
     */
    private CaseAdapter informationListAdapter;
    /**
     * Page the pending request asks for; each query sets it first because getSearchContentList
     * reads it to choose between replacing and appending.
     */
    private int mPage = 1;
    /**
     * Total pages from the latest response with data; it is 0 before that, so onLoadMore cannot
     * raise mPage until a first page has arrived.
     */
    private int lastPage;

    private SearchHistoryPresenter searchHistoryDto;
    private String key;
    private RelativeLayout rl_no_date;

    @Override
    public View getView(LayoutInflater inflater) {
        return View.inflate(getContext(), R.layout.fragment_common_recycle2, null);

    }

    @Override
    public void initView(View view) {
        srvCommon = view.findViewById(R.id.srv_common);
        rl_no_date = view.findViewById(R.id.rl_no_date);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        searchHistoryDto = new SearchHistoryPresenter();
        searchHistoryDto.setSearchContentListener(this);
    }

      @Override
    public void initData() {
        srvCommon.setOnRecyclerChangeListener(this);//初始化recyclerView监听接口，便于上啦下啦操作；如果不用可以不创建这行代码
        srvCommon.setLoadmore(true);

          // Both flags come from the base fragment; getSearchContentList clears them on any
          // response, so later initData calls skip this automatic load unless they are set true
          // again.
          if (isViewCreate && isUIVisible) {

              key = ((SearchHomeActivity) getActivity()).getKey();

            customProgress = LoadingDialog.getInstance(getContext()).showWithMessage("", true, null);
            // The second argument is 4 here and in onRefresh, onLoadMore and getUpdate; only click
            // sends another value.
            searchHistoryDto.queryMyCollectionList(2, 4, key, mPage, 10);
        }
    }

    @Override
    public void click(int position) {

        key = ((SearchHomeActivity) getActivity()).getKey();

        mPage = 1;
        customProgress = LoadingDialog.getInstance(getContext()).showWithMessage("", true, null);
        // position is zero-based and goes out as position + 1, so position 0 sends 1; the value is
        // not kept, so the next refresh or load more sends 4 again.
        searchHistoryDto.queryMyCollectionList(2, position + 1, key, mPage, 10);
    }

    @Override
    public void onRefresh() {
        key = ((SearchHomeActivity) getActivity()).getKey();
        mPage = 1;
        searchHistoryDto.queryMyCollectionList(2, 4, key, mPage, 10);
    }

    @Override
    public void onLoadMore() {
        key = ((SearchHomeActivity) getActivity()).getKey();
        // mPage rises only while it is below lastPage; with lastPage 3, successive calls take it
        // from 1 to 2 to 3.
        if (mPage<lastPage){
            mPage++;
        }
        customProgress = LoadingDialog.getInstance(getActivity()).showWithMessage("", true, null);
        searchHistoryDto.queryMyCollectionList(2, 4, key, mPage, 10);
    }

    @Override
    public void startRefresh() {

    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void getSearchContentList(SearchContentResult result) {
        isViewCreate = false;
        isUIVisible = false;
        // Dismissed before any check so the dialog closes whether the code fails or the body
        // throws.
        LoadingDialog.dismissIfShowing(customProgress);
        // Code 0 means the page is used; any other code only shows the server message in a toast.
        if (result.getCode()==0){
            if (result.getCode()==0){
                try {
                    if (result.getData()!=null){
                        srvCommon.setMaxPage(result.getData().getTotalPage());
                        lastPage = result.getData().getTotalPage();
                        // A null list throws here and is only printed by the catch, which leaves
                        // the screen as it was.
                        if (result.getData().getList().size()>0){
                            rl_no_date.setVisibility(View.GONE);
                            srvCommon.setVisibility(View.VISIBLE);

                            if (mPage==1){

                                list.clear();
                                list.addAll(result.getData().getList());
                                // The response's data now holds all loaded items, so an adapter
                                // built from it shows everything, not only this page.
                                result.getData().setList(list);
                                if (informationListAdapter==null) {//需要实例化适配器
                                    informationListAdapter = new CaseAdapter(getActivity(), result.getData());
                                    srvCommon.setAdapter(informationListAdapter);
                                }
                                else {
                                    srvCommon.notifyDataSetChanged();
                                }
                            }else {
                                // Example: 10 rows are shown and page 2 brings 10, so insertStart
                                // is 10, insertCount is 10, and rows 10 to 19 are announced.
                                int insertStart = list.size();
                                list.addAll(result.getData().getList());
                                int insertCount = list.size() - insertStart;
                                result.getData().setList(list);
                                if (informationListAdapter==null) {//需要实例化适配器
                                    informationListAdapter = new CaseAdapter(getActivity(), result.getData());
                                    srvCommon.setAdapter(informationListAdapter);
                                    // setAdapter restarts the list's own page count at 1.
                                    srvCommon.setmCurrentPage(mPage);
                                }
                                else {
                                    srvCommon.notifyItemRangeInserted(insertStart, insertCount);
                                }
                            }

                            // Set again after each non-empty page; the position it receives
                            // indexes list, the same object the adapter's data holds.
                            informationListAdapter.setOnItemListener(new OnRecyclerItemClickListener() {
                                @Override
                                public void onItemClick(int position, int viewType, RecyclerView.ViewHolder holder, View view) {
                                    Intent intent = new Intent(getActivity(), CaseDetailActivity.class);
                                    intent.putExtra("id",list.get(position).getId());
                                    intent.putExtra("url",list.get(position).getLocationUrl());
                                    startActivity(intent);
                                }

                                @Override
                                public void onItemLongClick(int position, int viewType, RecyclerView.ViewHolder holder, View view) {

                                }
                            });

                        }else {
                            // Empty page: the no-data layout replaces the list, while list keeps
                            // its earlier items.
                            rl_no_date.setVisibility(View.VISIBLE);
                            srvCommon.setVisibility(View.GONE);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }else {
                ToastUtil.showShortToast(result.getMsg());
            }
        }else {
            ToastUtil.showToast(result.getMsg());
        }



    }


    /**
     * Uses the given text, not key, from page 1.
     */
    public void getUpdate(String data) {
        mPage = 1;
        customProgress = LoadingDialog.getInstance(getContext()).showWithMessage("", true, null);
        // key is not updated, so the next refresh or load more goes back to the activity's search
        // text.
        searchHistoryDto.queryMyCollectionList(2, 4, data, mPage, 10);
    }


    @Override
    public void onStop() {
        super.onStop();
        // With the adapter dropped, the next non-empty response builds a new one and sets it on
        // srvCommon.
        mPage = 1;
        informationListAdapter = null;

    }
}
