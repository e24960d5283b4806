/*
 * Shows the received and published lists in a ViewPager with a matching TabLayout, under a title
 * bar with a back button. initView binds the views and styles the status bar. initDate fills the
 * parallel mTitles and mFragList lists, installs MyFragmentPagerAdapter and links the tabs to the
 * pager. The pager takes each tab's text from getPageTitle, and the tabs keep TabLayout's default
 * look.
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
import com.example.marketsynergy.market_info.fragment.MyReceivedWaitingDockingFragment;
import com.example.marketsynergy.market_info.fragment.MySendAlreadyDockingFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * des:市场需求
 */

public class MarketInfoPickUpActivity extends MyBaseActivity {

    private TabLayout tlMarketViewPagerStrip;
    private ViewPager vpMarketList;

    /**
     * Titles by page index. getPageTitle reads them with the same index getItem uses on mFragList,
     * so the two lists must stay the same length.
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
        return R.layout.activity_market_info_pickup;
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
        // Back only closes this screen and sets no result.
        tv_common_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_common_title_newadd = findViewById(R.id.tv_common_title_newadd);
        tlMarketViewPagerStrip = findViewById(R.id.tl_market_viewPagerStrip);
        vpMarketList = findViewById(R.id.vp_market_list);

        tv_common_title.setText("市场需求");
        // Hides the add action of the shared title bar.
        tv_common_title_newadd.setVisibility(View.GONE);
    }

    @Override
    public void initDate() {
        // Index 0 is the received list and index 1 the published list, matching the fragments
        // added next.
        mTitles.add("我收到的");
        mTitles.add("我发布的");

        mFragList.add(new MyReceivedWaitingDockingFragment());
        mFragList.add(new MySendAlreadyDockingFragment());

        // vpMarketList comes from initView, which therefore has to run before this method.
        mFragManager = getSupportFragmentManager();
        vpMarketList.setAdapter(new MyFragmentPagerAdapter(mFragManager));
        // Creates one tab per page from getPageTitle and keeps tab and page selection in sync.
        tlMarketViewPagerStrip.setupWithViewPager(vpMarketList);

    }


    /**
     * Returns the same fragment instances kept in mFragList, and the page count follows that list.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {


        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The base class detaches the fragment, so the instance in mFragList is reattached
            // when its page comes back.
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
