/*
 * Shows the user's collected industry-news items in a paged list and opens a tapped item in a web
 * screen. initView creates the presenter and registers this fragment for results. onResume wires
 * refresh and load-more and requests page 1 each time the fragment resumes. getSearchContentList
 * handles every response: it replaces the list on page 1 or appends later pages, then rebinds the
 * click handler. onStop drops the adapter, so the page-1 load on the next resume builds and
 * attaches a new one.
 */
package com.example.marketsynergy.mine.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseFragment;
import com.example.search.InformationWebActivity;
import com.example.search.adapter.InformationAdapter;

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

/**
 * 行业资讯
 */

public class MyInformationFragment extends MyBaseFragment implements OnRecyclerChangeListener, SearchContentCallback {
    private SRecyclerView srvCommon;
    private RelativeLayout rl_no_date;
    /**
     * Page of the request in flight; a value of 1 tells the response handler to start the list
     * over.
     */
    private int mPage = 1;
    private InformationAdapter informationListAdapter;
    /**
     * Total pages reported by the last non-empty response; it caps how far onLoadMore advances.
     */
    private int lastPage;
    private SearchHistoryPresenter searchHistoryDto;
    /**
     * Accumulated rows of all loaded pages. It is written back into the response data and is read
     * by the click handler.
     */
    private List<SearchContentResult.DataBean.ListBean> list=new ArrayList<>();
    @Override
    public View getView(LayoutInflater inflater) {
        return View.inflate(getContext(), R.layout.fragment_common_recycle2, null);
    }

    @Override
    public void initView(View view) {
        srvCommon = view.findViewById(R.id.srv_common);
        rl_no_date = view.findViewById(R.id.rl_no_date);
        searchHistoryDto = new SearchHistoryPresenter();
        searchHistoryDto.setSearchContentListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        srvCommon.setOnRecyclerChangeListener(this);
        srvCommon.setLoadmore(true);
        // Resetting to page 1 on every resume discards earlier pages once the response clears and
        // refills list.
        mPage = 1;
        customProgress = LoadingDialog.getInstance(getContext()).showWithMessage("", true, null);
        // This is the same query as the other collection fragments except for the second argument,
        // 1 here.
        searchHistoryDto.queryMyCollectionList(1,1,"",mPage,10);
    }

    /**
     * Empty: the first load happens in onResume instead.
     */
    @Override
    public void initData() {

    }

    @Override
    public void getSearchContentList(SearchContentResult searchContentResult) {
        // Closing the dialog first means it is dismissed whichever branch below runs.
        LoadingDialog.dismissIfShowing(customProgress);
        if (searchContentResult.getCode() == 0) {
            if (searchContentResult.getCode()==0){
                try {
                    // A null data object or an empty page shows the empty-state view, even when
                    // earlier pages are already displayed.
                    if (searchContentResult.getData() != null && searchContentResult.getData().getList().size() > 0) {
                        srvCommon.setMaxPage(searchContentResult.getData().getTotalPage());
                        lastPage = searchContentResult.getData().getTotalPage();
                        rl_no_date.setVisibility(View.GONE);
                        srvCommon.setVisibility(View.VISIBLE);
                        // A page-1 response clears the list before refilling, so a refresh or a
                        // resume never duplicates rows.
                        if (mPage == 1) {
                            list.clear();
                            list.addAll(searchContentResult.getData().getList());
                            searchContentResult.getData().setList(list);
                            if (null == informationListAdapter) {
                                informationListAdapter = new InformationAdapter(getActivity(), searchContentResult.getData());
                                srvCommon.setAdapter(informationListAdapter);
                            } else {
                                srvCommon.notifyDataSetChanged();
                            }
                        } else {
                            List<SearchContentResult.DataBean.ListBean> newItems = searchContentResult.getData().getList();
                            // The start is the adapter's count before the append. With 10 rows and
                            // 10 new items, positions 10 to 19 are announced. This branch needs an
                            // adapter created by an earlier page-1 response.
                            int start = informationListAdapter.getItemCount();
                            list.addAll(newItems);
                            searchContentResult.getData().setList(list);
                            srvCommon.notifyItemRangeInserted(start, newItems.size());
                        }
                        // The listener is rebound on each non-empty response and looks up list
                        // only at click time.
                        informationListAdapter.setOnItemListener(new OnRecyclerItemClickListener() {
                            @Override
                            public void onItemClick(int groupPosition, int childPosition, RecyclerView.ViewHolder holder, View view) {
                                Intent intent = new Intent(getActivity(), InformationWebActivity.class);
                                // The web screen receives the item's html as "url", its id as
                                // "esId", and its source and title.
                                intent.putExtra("url", list.get(groupPosition).getHtml());
                                intent.putExtra("esId", list.get(groupPosition).getId());
                                intent.putExtra("source", list.get(groupPosition).getSource());
                                intent.putExtra("title", list.get(groupPosition).getTitle());
                                startActivity(intent);
                            }

                            @Override
                            public void onItemLongClick(int groupPosition, int childPosition, RecyclerView.ViewHolder holder, View view) {

                            }
                        });
                    }else {
                        rl_no_date.setVisibility(View.VISIBLE);
                        srvCommon.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                ToastUtil.showShortToast(searchContentResult.getMsg());
            }
        } else {
            // A non-zero code shows the server message and leaves the list unchanged.
            ToastUtil.showToast(searchContentResult.getMsg());
        }
    }

    @Override
    public void startRefresh() {

    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 without a loading dialog.
        mPage = 1;
        searchHistoryDto.queryMyCollectionList(1,1,"",mPage,10);
    }

    @Override
    public void onLoadMore() {
        // The page advances only while below lastPage. At mPage 4 with lastPage 4 it stays at 4,
        // and that page is requested again.
        if (mPage < lastPage) {
            mPage += 1;
        }
        customProgress = LoadingDialog.getInstance(getActivity()).showWithMessage("", true, null);
        searchHistoryDto.queryMyCollectionList(1,1,"",mPage,10);
    }
    @Override
    public void onStop() {
        super.onStop();
        // Set to null so that the page-1 response after the next onResume creates and attaches a
        // new adapter instead of notifying the old one.
        informationListAdapter=null;
    }

}
