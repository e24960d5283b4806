/*
 * Shows the projects of one city in two swipeable tabs, "在建项目" and "建成项目", each backed by its own
 * list fragment. initView builds a City from the launching intent's "areacode", "areaname" and
 * "parentid" extras and puts its name in the title bar. initDate must run after initView, because
 * it reads that City and uses the views initView looked up. It passes the same three values to
 * both fragments, attaches the pager adapter, links the TabLayout to the pager and styles each
 * tab's custom view so the selected tab reads larger and blue.
 */
package com.example.marketsynergy.special.map;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.marketsynergy.base.bean.City;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.special.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class CityNormalActivity extends MyBaseActivity {
    TextView    tvCommonTitleBack;
    TextView    tvCommonTitle;
    TabLayout   viewPagerStrip;
    ViewPager   viewPager;

    private FragmentManager mFragManager;
    /**
     * Tab titles, indexed by tab position; the tab listeners and the custom-view loop both read
     * them by that index, so they must stay in the same order as mFragList.
     */
    private List<String>    mTitles = new ArrayList<>();
    private List<Fragment>  mFragList = new ArrayList<Fragment>();

    /**
     * Filled from intent extras in initView and handed out by getCityData; fields stay null when
     * the matching extra is absent.
     */
    private City            city = new City();

    @Override
    public int getLayoutId() {
        return R.layout.activity_map_city_normal;
    }

    @Override
    public void initView() {
        tvCommonTitleBack = (TextView) findViewById(R.id.tv_common_title_back);
        tvCommonTitle = (TextView) findViewById(R.id.tv_common_title);
        viewPagerStrip = (TabLayout) findViewById(R.id.viewPagerStrip);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        city.setAreaCode(getIntent().getStringExtra("areacode"));
        city.setAreaName(getIntent().getStringExtra("areaname"));
        city.setParentId(getIntent().getStringExtra("parentid"));
        tvCommonTitle.setText(city.getAreaName());

        tvCommonTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityNormalActivity.this.finish();
            }
        });
    }

    @Override
    public void initDate() {
        // These two titles line up with the two fragments added below: position 0 is
        // ZJProjectListFragment and position 1 is JCProjectListFragment.
        mTitles.add("在建项目");
        mTitles.add("建成项目");

        for(int i = 0; i < mTitles.size(); i++) {
            TabLayout tplogin = viewPagerStrip;
            // 添加 TabLayout 的标签
            tplogin.addTab(viewPagerStrip.newTab());
        }

        ZJProjectListFragment fragment = new ZJProjectListFragment();
        JCProjectListFragment fragmentJC = new JCProjectListFragment();

        // The bundle keys match the intent extra names, and one bundle instance is set on both
        // fragments, so both receive the same area code, area name and parent id.
        Bundle bundle = new Bundle();
        bundle.putString("areacode", city.getAreaCode());
        bundle.putString("areaname", city.getAreaName());
        bundle.putString("parentid", city.getParentId());

        fragment.setArguments(bundle);
        fragmentJC.setArguments(bundle);

        mFragList.add(fragment);
        mFragList.add(fragmentJC);

        // The adapter inner class reads mFragList directly, so both fragments must be in the list
        // before setAdapter is called.
        mFragManager = getSupportFragmentManager();
        // 添加 TabLayout 的适配器
        viewPager.setAdapter(new MyFragmentPagerAdapter(mFragManager));
        // 关联 ViewPager 和 TabLayout , 要在 ViewPager setAdapter 后面
        viewPagerStrip.setupWithViewPager(viewPager);

        // After setupWithViewPager the tab count follows the adapter's getCount, here 2. Because
        // the adapter supplies no page titles, each tab's label comes from the custom view built
        // here.
        for(int i = 0; i < viewPagerStrip.getTabCount(); i++) {
            TabLayout.Tab tab = viewPagerStrip.getTabAt(i);
            View view = View.inflate(CityNormalActivity.this, R.layout.item_tab, null);
            TextView tabText = view.findViewById(R.id.tab_text);
            // Tab 0 is styled as selected by hand because the pager opens on page 0 and the
            // selection listener is added only after this loop, so it does not fire for the first
            // tab.
            if(i == 0) {
                tabText.setTextSize(17);
                tabText.setTextColor(getResources().getColor(R.color.color_text_blue));
            } else {
                tabText.setTextSize(16);
            }
            tabText.setText(mTitles.get(i));
            // 设置自定义布局
            tab.setCustomView(view);
        }

        // Restyles a tab's custom view whenever the selection changes: the selected tab gets 17sp
        // blue text and the one left gets 16sp text in color_text_33, with the title reset from
        // mTitles by position.
        viewPagerStrip.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tabText = (TextView) tab.getCustomView().findViewById(R.id.tab_text);

                int position = tab.getPosition();
                tabText.setText(mTitles.get(position));
                tabText.setTextSize(17);
                tabText.setTextColor(getResources().getColor(R.color.color_text_blue));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tabText = (TextView) tab.getCustomView().findViewById(R.id.tab_text);

                int position = tab.getPosition();
                tabText.setTextSize(16);
                tabText.setText(mTitles.get(position));
                tabText.setTextColor(getResources().getColor(R.color.color_text_33));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Returns the activity's own City instance, not a copy, so changes a caller makes are seen
     * here too.
     */
    public City getCityData() {
        return city;
    }

    /**
     * Pages come straight from the activity's mFragList, so the page count equals the list size
     * and position n shows mFragList.get(n).
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        /**
         * 构造函数
         *
         * @param fm {@link FragmentManager}
         */
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // FragmentPagerAdapter only detaches the fragment here, so its instance stays in
            // mFragList and is reused when the page comes back; the log line just traces the call.
            super.destroyItem(container, position, object);
            Log.i("INFO", "Destroy Item...");
        }

        /**
         * Return the number of views available.
         */
        @Override
        public int getCount() {
            return mFragList.size();
        }

        /**
         * Return the Fragment associated with a specified position.
         *
         * @param position
         */
        @Override
        public Fragment getItem(int position) {
            return mFragList.get(position);
        }
    }
}
