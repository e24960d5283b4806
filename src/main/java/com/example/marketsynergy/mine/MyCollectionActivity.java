/*
 * Shows the user's saved items in four swipeable tabs: 资讯, 专题, 案例 and 产品. initDate fills two
 * parallel lists, titles and fragments, in the same order. MyFragmentPagerAdapter serves pages by
 * index from the fragment list, and the TabLayout takes each tab label from the title list through
 * getPageTitle.
 */
package com.example.marketsynergy.mine;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.mine.fragment.MyCaseFragment;
import com.example.marketsynergy.mine.fragment.MyInformationFragment;
import com.example.marketsynergy.mine.fragment.MyProductFragment;
import com.example.marketsynergy.mine.fragment.MySpecialFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.common.LoadingDialog;

/**
 * <pre>
 *     desc  : 我的收藏
 * </pre>
 */
public class MyCollectionActivity extends MyBaseActivity implements View.OnClickListener {
    // 返回
    private TextView tv_common_title_back;
    // 标题名
    private TextView tv_common_title;
    // viewPage控件
    ViewPager viewPager;
    // 标签列表
    LinearLayout llSearchContentList;
    // 查询的附加条件的tablayout
    TabLayout tlViewPagerStrip;
    // 标题列表
    private List<String> mTitles = new ArrayList<>();
    // 标题页
    private List<Fragment> mFragList = new ArrayList<>();
    // Fragment管理者
    private FragmentManager mFragManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collection;
    }


    @Override
    public void initView() {
        // 标题
        tv_common_title = (TextView) findViewById(R.id.tv_common_title);
        // 标题返回
        tv_common_title_back = (TextView) findViewById(R.id.tv_common_title_back);
        tv_common_title_back.setOnClickListener(this);
        // 标签列表
        llSearchContentList = (LinearLayout) findViewById(R.id.ll_search_content_list);
        // 查询的附加条件的tablayout
        tlViewPagerStrip = (TabLayout) findViewById(R.id.tl_viewPagerStrip);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tv_common_title.setText("我的收藏");
        // A loading dialog is shown as soon as the views are found and is kept in customProgress.
        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
    }

    @Override
    public void initDate() {
        // Index i of mTitles labels index i of mFragList, so both lists must be added to in the
        // same order.
        mTitles.add("资讯");
        mTitles.add("专题");
        mTitles.add("案例");
        mTitles.add("产品");
        mFragList.add(new MyInformationFragment());
        mFragList.add(new MySpecialFragment());
        mFragList.add(new MyCaseFragment());
        mFragList.add(new MyProductFragment());
        mFragManager = getSupportFragmentManager();
        // The adapter is attached before setupWithViewPager so the TabLayout can build one tab per
        // page from getCount and getPageTitle.
        viewPager.setAdapter(new MyFragmentPagerAdapter(mFragManager));
        tlViewPagerStrip.setupWithViewPager(viewPager);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_common_title_back:
                finish();
                break;
        }
    }


    /**
     * Reads the outer activity's mFragList and mTitles, so the pager's page count and labels
     * follow those lists.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same prebuilt fragment for a position each time, rather than creating a
            // new one.
            return mFragList.get(position);
        }

        @Override
        public int getCount() {
            return mFragList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Keeps the superclass handling, in which FragmentPagerAdapter detaches the page's
            // fragment, and only adds a log line.
            super.destroyItem(container, position, (Object) object);
            Log.i("INFO", "Destroy Item...");
        }


        //重写这个方法，将设置每个Tab的标题
        @Override
        public CharSequence getPageTitle(int position) {
            // Gives the tab label for each page by the same index as the fragment.
            return mTitles.get(position);
        }
    }

}
