/*
 * Runs the search screen: on start it loads the user's search history through a presenter and
 * shows it as a list, and the action button acts as "cancel" or "confirm" depending on whether the
 * query field is empty. The first confirm builds a four-tab pager of result fragments and swaps
 * the history area for it. Later confirms, and any tab switch, push the current query text to the
 * fragment behind the selected tab. Presenter results come back through the history callbacks,
 * which close the loading dialog opened before each request.
 */
package com.example.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.search.adapter.HistoryListAdapter;
import com.example.search.fragment.CaseFragment;
import com.example.search.fragment.CompanyFragment;
import com.example.search.fragment.InformationFragment;
import com.example.search.fragment.ProductFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.common.LoadingDialog;
import app.common.NoSrcollViewPage;
import app.common.ToastUtil;
import zjn.com.controller.callback.SearchHistoryCallback;
import zjn.com.controller.presenter.SearchHistoryPresenter;
import zjn.com.net.model.response.SearchHistoryDelResult;
import zjn.com.net.model.response.SearchHistoryListResult;

/**
 * 搜索首页
 */
public class SearchHomeActivity extends MyBaseActivity implements View.OnClickListener,
        HistoryListAdapter.DateListener, SearchHistoryCallback {

    private TextView tv_common_title_back;
    EditText etSearchContent;
    RelativeLayout rlSearchContent;
    TextView rlSearchGo;
    View vSearch;
    RecyclerView rvSearchHistoryList;
    LinearLayout llSearchHistoryList;

    TabLayout tlViewPagerStrip;
    NoSrcollViewPage viewPager;
    LinearLayout llSearchContentList;

    /**
     * The titles and fragment lists are parallel: the title at index i labels the fragment at
     * index i, and the pager adapter reads both lists live.
     */
    private FragmentManager mFragManager;
    private List<String> mTitles = new ArrayList<String>();
    private List<Fragment> mFragList = new ArrayList<Fragment>();

    private HistoryListAdapter historyListAdapter;

    /**
     * These fragments stay null until the first confirm builds the pager, and the tab listener and
     * refresh branch call them directly.
     */
    private InformationFragment informationFragment;
    private CompanyFragment companyFragment;
    private ProductFragment productFragment;
    private CaseFragment caseFragment;

    private SearchHistoryPresenter searchHistoryDto;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        tv_common_title_back.setOnClickListener(this);

        etSearchContent = findViewById(R.id.et_search_content);
        rlSearchContent = findViewById(R.id.rl_search_content);
        rlSearchGo = findViewById(R.id.rl_search_go);
        vSearch = findViewById(R.id.v_search);
        rvSearchHistoryList = findViewById(R.id.rv_search_history_list);
        llSearchHistoryList = findViewById(R.id.ll_search_history_list);
        tlViewPagerStrip = findViewById(R.id.tl_viewPagerStrip);
        viewPager = findViewById(R.id.viewPager);
        llSearchContentList = findViewById(R.id.ll_search_content_list);

        rlSearchGo.setOnClickListener(this);
        etSearchContent.setFocusable(true);
        etSearchContent.setFocusableInTouchMode(true);
        etSearchContent.requestFocus();
        // The listener is attached before the history request is made, so the result reaches
        // getHistoryList; the loading dialog opened here is closed there.
        searchHistoryDto = new SearchHistoryPresenter();
        searchHistoryDto.setHistoryListener(this);
        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
        searchHistoryDto.loadSearchHistory();
    }

    @Override
    public void initDate() {
        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button label doubles as the mode flag: onClick compares it against the
                // cancel string, so an empty field makes the button close the screen instead of
                // searching.
                if (s.toString().isEmpty()) {
                    rlSearchGo.setText(getResources().getString(R.string.cancle));
                } else {
                    rlSearchGo.setText(getResources().getString(R.string.determine));
                }
            }
        });
        // Tabs are matched by their displayed title, so these strings must stay equal to the
        // titles added in onClick or no fragment is refreshed.
        tlViewPagerStrip.setOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getText().equals("公司")) {
                    companyFragment.getUpdate(etSearchContent.getText().toString());
                } else if (tab.getText().equals("资讯")) {
                    informationFragment.getUpdate(SearchHomeActivity.this, etSearchContent.getText().toString());
                } else if (tab.getText().equals("产品")) {
                    productFragment.getUpdate(etSearchContent.getText().toString());
                } else if (tab.getText().equals("案例")) {
                    caseFragment.getUpdate(etSearchContent.getText().toString());
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_search_go) {
            // Cancel mode: the field is empty, so the activity simply closes.
            if (rlSearchGo.getText().equals(getResources().getString(R.string.cancle))) {//取消搜索
                finish();
            } else {


                // Visibility of the results area serves as the "pager already built" flag; without
                // it every confirm would append another four titles and fragments.
                if (llSearchContentList.getVisibility() != View.VISIBLE) {//是否搜索内容

                    // Insertion order fixes tab order: index 0 is information, then company,
                    // product and case.
                    mTitles.add("资讯");
                    mTitles.add("公司");
                    mTitles.add("产品");
                    mTitles.add("案例");

                    informationFragment=new InformationFragment();
                    companyFragment=new CompanyFragment();
                    productFragment=new ProductFragment();
                    caseFragment=new CaseFragment();

                    mFragList.add(informationFragment);
                    mFragList.add(companyFragment);
                    mFragList.add(productFragment);
                    mFragList.add(caseFragment);

                    mFragManager = getSupportFragmentManager();
                    // The adapter is created only once, after both lists are filled, so getCount
                    // reports four pages.
                    viewPager.setAdapter(new MyFragmentPagerAdapter(mFragManager));
                    //将TabLayout和viewpager关联起来；
                    tlViewPagerStrip.setupWithViewPager(viewPager);

                    // The history list and the extra search view are hidden for good; nothing here
                    // shows them again.
                    llSearchHistoryList.setVisibility(View.GONE);
                    vSearch.setVisibility(View.GONE);
                    llSearchContentList.setVisibility(View.VISIBLE);
                }else {

                    // Only the fragment under the selected tab receives the new query; the other
                    // tabs are refreshed when selected.
                    int selectedTabPosition = tlViewPagerStrip.getSelectedTabPosition();
                    if (tlViewPagerStrip.getTabAt(selectedTabPosition).getText().equals("公司") ) {
                        companyFragment.getUpdate(etSearchContent.getText().toString());
                    }else if (tlViewPagerStrip.getTabAt(selectedTabPosition).getText().equals("资讯") ){
                        informationFragment.getUpdate(SearchHomeActivity.this, etSearchContent.getText().toString());
                    }else if (tlViewPagerStrip.getTabAt(selectedTabPosition).getText().equals("产品") ){
                        productFragment.getUpdate(etSearchContent.getText().toString());
                    }else if (tlViewPagerStrip.getTabAt(selectedTabPosition).getText().equals("案例") ){
                        caseFragment.getUpdate(etSearchContent.getText().toString());
                    }
                }

            }
        } else if (id == R.id.tv_common_title_back) {
            finish();
        }
    }

    /**
     * 查询搜索历史列表
     */
    @Override
    public void getHistoryList(SearchHistoryListResult listResult) {
        LoadingDialog.dismissIfShowing(customProgress);
        // Code 0 means success; a non-empty list gets a fresh adapter over the whole result, an
        // empty one hides the section, and any other code shows the server message.
        if (listResult.getCode() == 0) {
            if (listResult.getData() != null && listResult.getData().size() > 0) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                rvSearchHistoryList.setLayoutManager(layoutManager);
                historyListAdapter = new HistoryListAdapter(this, listResult);
                historyListAdapter.setDateListener(this);
                rvSearchHistoryList.setAdapter(historyListAdapter);
            } else {
                llSearchHistoryList.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.showToast(listResult.getMsg());
        }
    }

    @Override
    public void delHistoryList(SearchHistoryDelResult listResult) {
        // After a successful delete the whole history section is hidden rather than cleared item
        // by item.
        LoadingDialog.dismissIfShowing(customProgress);
        if (listResult.getCode() == 0) {
            llSearchHistoryList.setVisibility(View.GONE);
        } else {
            ToastUtil.showToast(listResult.getMsg());
        }
    }

    @Override
    public void setSearchText(String pStrText) {
        // Setting the text triggers the TextWatcher, so a picked history entry switches the button
        // to confirm, but no search starts until it is pressed.
        etSearchContent.setText(pStrText);
    }

    @Override
    public void setDelSearchList() {
        // The dialog opened here is closed in delHistoryList when the presenter reports back.
        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
        searchHistoryDto.deleteSearchHistory();
    }

    /**
     * Returns the live contents of the query field, so callers always see the latest typed text
     * rather than the text of the last confirm.
     */
    public String getKey() {
        String key = etSearchContent.getText().toString();
        return key;
    }

    /**
     * A FragmentPagerAdapter over the shared lists; destroyItem only adds a log line on top of the
     * default behaviour.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            Log.i("INFO", "Destroy Item...");
        }

        @Override
        public int getCount() {
            // Zero before the first confirm, four afterwards.
            return mFragList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }

    /**
     * Callback type carrying a clicked position; a listener of this type is kept by the setter
     * below.
     */
    public interface OnClickSearchListener {
        void click(int position);
    }

    public void setOnClickSearchListener(OnClickSearchListener onClickSearchListener) {
        this.onClickSearchListener = onClickSearchListener;
    }

    private OnClickSearchListener onClickSearchListener;
}
