/*
 * Shows a paged news list for one of two sources, picked from a dropdown on the style label, with
 * a horizontal row of category tabs above it. Startup in initData, and each source switch, asks
 * InformationPresenter for the category list. getClassList then builds the tabs, fixes the checked
 * category as mName and requests that category's list, which getDataList binds or appends.
 * Refresh, load-more, the search box and tab clicks all reissue the list request from the shared
 * mName, mPage and search text, with the label text choosing type 1 or 2. initView must run before
 * initData, since it creates the presenter and registers this fragment for both of its callbacks.
 */
package com.example.information;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.information.adapter.InformationListNewAdapter;
import com.example.information.adapter.InformationStyleAdapter;
import com.example.marketsynergy.base.mvp.MyBaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.common.LoadingDialog;
import app.common.ToastUtil;
import zjn.com.common.common_recycleview.OnRecyclerChangeListener;
import zjn.com.common.common_recycleview.OnRecyclerItemClickListener;
import zjn.com.common.common_recycleview.SRecyclerView;
import zjn.com.controller.callback.ClassListCallback;
import zjn.com.controller.callback.InformationCallback;
import zjn.com.controller.presenter.InformationPresenter;
import zjn.com.net.model.response.DelectClassListResult;
import zjn.com.net.model.response.InformationClassListResult;
import zjn.com.net.model.response.InformationDetailResult;
import zjn.com.net.model.response.InformationListResult;
import zjn.com.net.model.response.SaveClassListResult;

/**
 * Receives presenter results through ClassListCallback and InformationCallback, list scroll events
 * through OnRecyclerChangeListener and tab clicks through the style adapter's ItemClickListener;
 * all of them work on the same page and category fields below.
 */
public class InformationFragment extends MyBaseFragment implements InformationStyleAdapter.ItemClickListener,
        OnRecyclerChangeListener, ClassListCallback, InformationCallback {
    //    用于保存标题title
    private ArrayList<String> mTitle = new ArrayList<>();
    //    用于判断RecyclerView显示item是否选中
    private SparseBooleanArray stateCheckedMap = new SparseBooleanArray();
    /**
     * The label text decides the source: exactly "集团内部" sends type 1 in every request, and any
     * other text sends type 2.
     */
    private TextView tv_information_style;
    /**
     * Horizontal row of category tabs, refilled by each successful getClassList.
     */
    private RecyclerView rv_information_tilte;
    private ImageView iv_find_search;
    /**
     * Paged news list; its footer, load-more flag, max page and current page are kept in step with
     * mPage and lastPage.
     */
    private SRecyclerView rv_information_content;
    /**
     * Empty-state view, shown in place of the list when a result has no items.
     */
    private RelativeLayout rl_no_date;
    private EditText et_information_search;
    private PopupWindow popupWindow;
    private InformationStyleAdapter informationStyleAdapter;
    /**
     * 1-based page of the latest list request; reset to 1 when the source, category, search or
     * channels change, and raised only in onLoadMore.
     */
    private int mPage = 1;
    /**
     * Items gathered across pages; the adapter is handed this same list through setList, and item
     * clicks read from it by position.
     */
    private List<InformationListResult.DataBean.ListBean> list = new ArrayList<>();
    private InformationListNewAdapter informationListAdapter;
    /**
     * Presenter that runs the class-list and news-list requests and reports back to this fragment.
     */
    private InformationPresenter informationClassDto;
    private ImageView iv_information_more;
    /**
     * Category name sent with list requests; while it is empty, a fixed default name for each
     * source is sent instead.
     */
    private String mName = "";
    /**
     * Set when a detail screen is opened and cleared in onStop.
     */
    private boolean isNext;
    /**
     * Index of the checked tab, used to scroll the tab row to it.
     */
    private int position;
    /**
     * Channel name returned from ChannelActivity; used by the next getClassList and then cleared
     * to null.
     */
    private String picked;
    /**
     * Total page count from the latest list result; caps the page that onLoadMore moves to.
     */
    private int lastPage;

    @Override
    public View getView(LayoutInflater inflater) {
        return View.inflate(getActivity(), R.layout.fragment_information_home, null);
    }

    @Override
    public void initView(View view) {
        tv_information_style = (TextView) view.findViewById(R.id.tv_information_style);
        rv_information_tilte = (RecyclerView) view.findViewById(R.id.rv_information_tilte);
        iv_find_search = (ImageView) view.findViewById(R.id.iv_find_search);
        et_information_search = (EditText) view.findViewById(R.id.et_information_search);
        iv_information_more = (ImageView) view.findViewById(R.id.iv_information_more);
        rv_information_content = (SRecyclerView) view.findViewById(R.id.rv_information_content);
        rl_no_date = (RelativeLayout) view.findViewById(R.id.rl_no_date);
        iv_information_more.setVisibility(View.GONE);
        // This button is shown only while the label is not "集团内部", as set by the watcher in
        // initData; the editor's result comes back to onActivityResult under request code 111.
        iv_information_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChannelActivity.class);
                startActivityForResult(intent, 111);

            }
        });
        // Any editor action from the keyboard runs a search, since actionId is not checked.
        et_information_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String search = et_information_search.getText().toString().trim();
                // A new search restarts at page 1, so getDataList replaces the list instead of
                // appending; the footer is hidden and load-more turned on until the result sets
                // them.
                mPage = 1;
                rv_information_content.setFootviewVisible(false);
                rv_information_content.setLoadmore(true);
                if (tv_information_style.getText().toString().equals("集团内部")) {
                    // With no category chosen yet, a fixed default name is sent for the source.
                    if (mName.isEmpty()) {
                        informationClassDto.searchInformation("专题", search, 1, mPage);
                    } else {
                        informationClassDto.searchInformation(mName, search, 1, mPage);
                    }

                } else {
                    if (mName.isEmpty()) {
                        informationClassDto.searchInformation("推荐", search, 2, mPage);
                    } else {
                        informationClassDto.searchInformation(mName, search, 2, mPage);
                    }
                }
                // Hides the soft keyboard once the search is sent; returning true consumes the
                // action.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                return true;
            }
        });
        tv_information_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(tv_information_style);
            }
        });
        // Set before initData attaches its text watcher, so the watcher does not see this first
        // value; the more button is hidden directly above instead.
        tv_information_style.setText("集团内部");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_information_tilte.setLayoutManager(mLayoutManager);
        // The presenter must exist before initData, which calls it straight away.
        informationClassDto = new InformationPresenter();
        informationClassDto.setClassListListener(this);
        informationClassDto.setInformationListener(this);
    }

    @Override
    public void initData() {
        // Shows the channel editor button only for the second source, each time the label text
        // changes.
        tv_information_style.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("集团内部")) {
                    iv_information_more.setVisibility(View.GONE);
                } else {
                    iv_information_more.setVisibility(View.VISIBLE);
                }
            }
        });
        rv_information_content.setOnRecyclerChangeListener(this);
        rv_information_content.setLoadmore(true);
        // Both getClassList and getDataList dismiss this dialog if it is still showing.
        customProgress = LoadingDialog.getInstance(getActivity()).showWithMessage("", true, null);
        // Startup loads the categories of the source named by the label; the list request then
        // follows from getClassList.
        if (tv_information_style.getText().toString().equals("集团内部"))
            informationClassDto.loadClassList(1);
        else
            informationClassDto.loadClassList(2);

    }

    //    下拉框popupWindow
    private void showPopupWindow(View view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.pop_window, null);

        // A new content view and PopupWindow are built on each tap on the label, so popupWindow
        // refers to the one now showing when an item is tapped.
        TextView windowItem1 = (TextView) contentView.findViewById(R.id.tv_information_window1);
        TextView windowItem2 = (TextView) contentView.findViewById(R.id.tv_information_window2);
        // Choosing a source clears the search text, resets to page 1 and reloads that source's
        // categories; the label change also toggles the more button through the watcher.
        windowItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 1;
                et_information_search.setText("");
                tv_information_style.setText("集团内部");
                informationClassDto.loadClassList(1);
                popupWindow.dismiss();
            }
        });
        windowItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 1;
                et_information_search.setText("");
                tv_information_style.setText("集团外部");
                informationClassDto.loadClassList(2);
                popupWindow.dismiss();
            }
        });
        // The last argument makes the popup focusable, so it takes input while it is open.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow是否能响应点击事件
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        ColorDrawable dw = new ColorDrawable(0xffffff);
        // 设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(dw);

        // 设置好参数之后再show
        popupWindow.showAsDropDown(view, 15, -50, Gravity.START);

    }

    @Override
    public void getClassList(InformationClassListResult result) {
        // Clears the dialog shown by initData or onActivityResult, if it is still up.
        LoadingDialog.dismissIfShowing(customProgress);
        // Titles are rebuilt from scratch for each class-list result.
        mTitle.clear();
        if (result.getCode() == 0) {
            // Example: with picked null and four categories, index 0 is stored true, 1 to 3 false,
            // and position is 0; with picked equal to the name at index 2, only index 2 is true
            // and position is 2. If picked matches no name, no index is checked and position keeps
            // its earlier value.
            for (int i = 0; i < result.getData().getPrivateClassifications().size(); i++) {
                mTitle.add(result.getData().getPrivateClassifications().get(i).getName());
                // Only the channel picked in ChannelActivity, else the first tab, starts checked;
                // every other index is stored as false.
                if (picked == null ? i == 0 : picked.equals(mTitle.get(i))) {
                    stateCheckedMap.put(i, true);
                    position = i;
                } else {
                    stateCheckedMap.put(i, false);
                }
            }
            // mName takes picked as given even when no tab matched it; picked is cleared so later
            // reloads fall back to the first category.
            mName = picked == null ? result.getData().getPrivateClassifications().get(0).getName() : picked;
            picked = null;
            // The list request uses the type echoed in the class list result, so it matches the
            // source whose categories were just loaded. The checked category becomes mName.
            informationClassDto.searchInformation(mName, "", result.getType(), mPage);
            // A new tab adapter is built for each result, sharing stateCheckedMap with this
            // fragment.
            informationStyleAdapter = new InformationStyleAdapter(getActivity(), result.getData(), stateCheckedMap);
            informationStyleAdapter.setItemClickListener(this);
            rv_information_tilte.setAdapter(informationStyleAdapter);
            rv_information_tilte.scrollToPosition(position);
        } else {
            // On a failed code the tab row keeps its old adapter, though mTitle has already been
            // cleared.
            ToastUtil.showToast(result.getMsg());
        }

    }

    @Override
    public void itemClick(String mName) {
        // The tapped category replaces mName and paging restarts at 1; dropping the adapter makes
        // the next page-1 result install a new one instead of notifying the old one.
        this.mName = mName;
        mPage = 1;
        informationListAdapter = null;
        rv_information_content.setLoadmore(true);
        rv_information_content.reload();
    }

    @Override
    public void startRefresh() {
    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the current query from page 1, keeping the category and the
        // search box text.
        mPage = 1;
        if (tv_information_style.getText().toString().equals("集团内部")) {
            if (mName.isEmpty()) {
                informationClassDto.searchInformation("专题", et_information_search.getText().toString().trim(), 1, mPage);
            } else {
                informationClassDto.searchInformation(mName, et_information_search.getText().toString().trim(), 1, mPage);
            }
        } else {
            if (mName.isEmpty()) {
                informationClassDto.searchInformation("推荐", et_information_search.getText().toString().trim(), 2, mPage);
            } else {
                informationClassDto.searchInformation(mName, et_information_search.getText().toString().trim(), 2, mPage);
            }
        }

    }

    @Override
    public void onLoadMore() {
        // Moves on only while below lastPage; once mPage reaches it, the same page is requested
        // again. Example: lastPage 3 and mPage 2 gives page 3; mPage 3 stays at 3. Before any
        // result lastPage is 0, so page 1 is sent.
        if (mPage < lastPage)
            mPage += 1;
        if (tv_information_style.getText().toString().equals("集团内部")) {
            if (mName.isEmpty()) {
                informationClassDto.searchInformation("专题", et_information_search.getText().toString().trim(), 1, mPage);
            } else {
                informationClassDto.searchInformation(mName, et_information_search.getText().toString().trim(), 1, mPage);
            }
        } else {
            if (mName.isEmpty()) {
                informationClassDto.searchInformation("推荐", et_information_search.getText().toString().trim(), 2, mPage);
            } else {
                informationClassDto.searchInformation(mName, et_information_search.getText().toString().trim(), 2, mPage);
            }
        }


    }


    @Override
    public void getDataList(InformationListResult result) {
        LoadingDialog.dismissIfShowing(customProgress);
        if (result.getCode() == 0) {
            try {
                // The footer is shown only when the total is more than one page.
                if (result.getData().getTotalPage() > 1) {
                    rv_information_content.setFootviewVisible(true);
                } else {
                    rv_information_content.setFootviewVisible(false);
                }
                // The list view and lastPage both keep the server's total page count, which bounds
                // onLoadMore.
                rv_information_content.setMaxPage(result.getData().getTotalPage());
                lastPage = result.getData().getTotalPage();
                if (result.getData() != null && result.getData().getList().size() > 0) {
                    rl_no_date.setVisibility(View.GONE);
                    rv_information_content.setVisibility(View.VISIBLE);
                    // Page 1 replaces the gathered items; the result's own list is then swapped
                    // for the shared list, so the adapter built from result.getData() shows the
                    // same items that item clicks read.
                    if (mPage == 1) {
                        list.clear();
                        list.addAll(result.getData().getList());
                        result.getData().setList(list);
                        // With no adapter, as after a tab click, onStop or a channel return, a new
                        // one is installed; otherwise the existing one is told its data changed.
                        if (informationListAdapter == null) {
                            informationListAdapter = new InformationListNewAdapter(getActivity(), result.getData());
                            // isInside tells the adapter which source is showing; it is set again
                            // on each result because the label may have changed.
                            if (tv_information_style.getText().toString().equals("集团内部"))
                                informationListAdapter.isInside(true);
                            else
                                informationListAdapter.isInside(false);
                            rv_information_content.setAdapter(informationListAdapter);
                        } else {
                            if (tv_information_style.getText().toString().equals("集团内部"))
                                informationListAdapter.isInside(true);
                            else
                                informationListAdapter.isInside(false);
                            rv_information_content.notifyDataSetChanged();
                        }

                    } else {
                        // Later pages append. Example: 10 items held and 10 arriving gives start
                        // 10 and added 10, so items 10 to 19 are inserted; both counts are taken
                        // before addAll.
                        int start = list.size();
                        int added = result.getData().getList().size();
                        // If the adapter was dropped while paging, it is rebuilt here around the
                        // combined list.
                        boolean fresh = informationListAdapter == null;
                        if (fresh)
                            informationListAdapter = new InformationListNewAdapter(getActivity(), result.getData());
                        if (tv_information_style.getText().toString().equals("集团内部"))
                            informationListAdapter.isInside(true);
                        else
                            informationListAdapter.isInside(false);
                        list.addAll(result.getData().getList());
                        result.getData().setList(list);
                        if (fresh) {
                            rv_information_content.setAdapter(informationListAdapter);
                            // setAdapter restarts the list's own page count at 1.
                            rv_information_content.setmCurrentPage(mPage);
                        } else
                            rv_information_content.notifyItemRangeInserted(start, added);
                    }

                    // The item listener is attached again on every non-empty result; it reads the
                    // shared list by the clicked position and passes the label text as the type.
                    informationListAdapter.setOnItemListener(new OnRecyclerItemClickListener() {
                        @Override
                        public void onItemClick(int position, int type, RecyclerView.ViewHolder holder, View view) {

                            Intent intent = new Intent(getActivity(), InformationDetailActivity.class);
                            intent.putExtra("type", tv_information_style.getText().toString());
                            intent.putExtra("url", list.get(position).getHtml());
                            intent.putExtra("esId", list.get(position).getId());
                            intent.putExtra("source", list.get(position).getSource());
                            intent.putExtra("title", list.get(position).getTitle());
                            startActivity(intent);
                            isNext = true;

                        }

                        @Override
                        public void onItemLongClick(int position, int type, RecyclerView.ViewHolder holder, View view) {

                        }
                    });
                } else {
                    // An empty result on any page, later pages included, hides the list and shows
                    // the empty-state view.
                    rl_no_date.setVisibility(View.VISIBLE);
                    rv_information_content.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else
            ToastUtil.showShortToast(result.getMsg());
    }

    /**
     * These interface callbacks do no work in this fragment.
     */
    @Override
    public void getDataDetail(InformationDetailResult result) {

    }

    @Override
    public void delectCustomized(DelectClassListResult result) {

    }

    @Override
    public void saveCustomized(SaveClassListResult result) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 111 matches the channel editor opened from the more button; result code 200
        // comes with a "target" extra naming the chosen channel.
        if (requestCode == 111) {
            if (resultCode == 200) {
                mPage = 1;
                informationListAdapter = null;
                // The channels may have been edited there, so the row is loaded again; getClassList
                // checks the picked channel and loads its news.
                picked = intent.getStringExtra("target");
                customProgress = LoadingDialog.getInstance(getActivity()).showWithMessage("", true, null);
                // Type 2 is reloaded, since the more button is only visible while the label is not
                // "集团内部".
                informationClassDto.loadClassList(2);
            } else {
                // Any other result just reloads the current source's categories, without resetting
                // mPage or the adapter.
                if (tv_information_style.getText().toString().equals("集团内部"))
                    informationClassDto.loadClassList(1);
                else
                    informationClassDto.loadClassList(2);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Dropping the adapter makes the first page-1 result after returning install a new adapter
        // with setAdapter.
        informationListAdapter = null;
        isNext = false;
        super.onStop();
    }
}
