/*
 * Shows two tabbed lists, pending and handled, in a ViewPager under a title bar with a back
 * button. initView binds the views and styles the status bar. initDate then fills the parallel
 * mTitles and mFragList lists, hands them to MyFragmentPagerAdapter and links the TabLayout to the
 * pager. Each tab gets a custom bold text view. A selection listener resizes and recolors it, so
 * the selected tab reads size 16 in col_login and a tab that loses selection drops to 15 in
 * col_bd. The adapter and the tab styling both read the two lists by index, so their order must
 * stay aligned.
 */
package com.example.marketsynergy.market_info;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.market_info.fragment.MyAlreadyDockingFragment;
import com.example.marketsynergy.market_info.fragment.MyWaitingDockingFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * des:正常状态下的我发布的界面
 */

public class MarketInfoNormalActivity extends MyBaseActivity {

    /**
     * Tab strip whose tabs are created from the adapter's page titles by setupWithViewPager in
     * initDate.
     */
    private TabLayout tlMarketViewPagerStrip;
    private ViewPager vpMarketList;

    /**
     * Tab titles indexed like mFragList. getPageTitle and the tab styling both read them by
     * position, so both lists must keep the same length and order.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragList = new ArrayList<>();
    private FragmentManager mFragManager;

    //头部
    private TextView tv_common_title;
    private TextView tv_common_title_back;
    private TextView tv_common_title_newadd;


    @Override
    public int getLayoutId() {
        return R.layout.activity_market_info_normal;
    }

    @Override
    public void initView() {
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //  透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //状态栏字体颜色为黑色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        //头部
        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title_back = findViewById(R.id.tv_common_title_back);
        tv_common_title_newadd = findViewById(R.id.tv_common_title_newadd);
        // The back arrow only closes this screen and sets no result.
        tv_common_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tlMarketViewPagerStrip = findViewById(R.id.tl_market_viewPagerStrip);
        vpMarketList = findViewById(R.id.vp_market_list);

        tv_common_title.setText("我发布的");
        // The add action of the shared title bar is not used on this screen.
        tv_common_title_newadd.setVisibility(View.GONE);
    }

    @Override
    public void initDate() {
        // Index 0 is the pending list and index 1 the handled list; the fragments added below must
        // follow the same order.
        mTitles.add("待处理");
        mTitles.add("已处理");

        mFragList.add(new MyWaitingDockingFragment());
        mFragList.add(new MyAlreadyDockingFragment());

        // This needs vpMarketList from initView, so initView must have run first. The fragments
        // are created once above, and the adapter returns these same instances.
        mFragManager = getSupportFragmentManager();
        vpMarketList.setAdapter(new MyFragmentPagerAdapter(mFragManager));
        // Builds one tab per adapter page, titled by getPageTitle, and keeps tab and page
        // selection in sync.
        tlMarketViewPagerStrip.setupWithViewPager(vpMarketList);
        //自定义tab视图，第一个tab为选中样式
        for (int i = 0; i < tlMarketViewPagerStrip.getTabCount(); i++) {
            TabLayout.Tab tab = tlMarketViewPagerStrip.getTabAt(i);
            View view = View.inflate(this, R.layout.item_tab, null);
            TextView tabText = view.findViewById(R.id.tab_text);
            //设置文字加粗
            tabText.getPaint().setFakeBoldText(true);
            // Tab 0 starts selected, so it gets the selected size and color up front; the listener
            // only reacts to later changes.
            if (i == 0) {
                tabText.setTextSize(16);
                tabText.setTextColor(getResources().getColor(R.color.col_login));
            } else {
                tabText.setTextSize(15);
            }
            tabText.setText(mTitles.get(i));
            tab.setCustomView(view);
        }
        //选中状态切换时更新tab样式
        tlMarketViewPagerStrip.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tabText = tab.getCustomView().findViewById(R.id.tab_text);
                int index = tab.getPosition();
                tabText.setText(mTitles.get(index));
                tabText.setTextSize(16);
                tabText.setTextColor(getResources().getColor(R.color.col_login));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tabText = tab.getCustomView().findViewById(R.id.tab_text);
                int index = tab.getPosition();
                tabText.setTextSize(15);
                tabText.setText(mTitles.get(index));
                tabText.setTextColor(getResources().getColor(R.color.col_bd));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    /**
     * Serves the prebuilt fragments by position. getCount follows mFragList, so adding a page
     * means adding to both lists.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {


        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // FragmentPagerAdapter detaches rather than removes the fragment here, so the instance
            // kept in mFragList is reattached when the page returns.
            super.destroyItem(container, position, object);
            Log.i("INFO", "Destroy Item...");
        }

        @Override
        public int getCount() {
            return mFragList.size();
        }

        @Override
        public Fragment getItem(int i) {
            return mFragList.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);

        }
    }


}
