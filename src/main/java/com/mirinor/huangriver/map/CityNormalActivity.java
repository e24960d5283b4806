/*
 * Shows one area's projects in two swipeable tabs. initView copies the area code, name and parent
 * id from the launching intent into the city field, titles the screen with the name, and makes the
 * back text close the screen. initDate then builds the tabs and two list fragments, gives both
 * fragments the same three values in a Bundle, and links the TabLayout to the ViewPager with
 * custom tab labels. initView has to run before initDate, because the fragment arguments are read
 * from city.
 */
package com.mirinor.huangriver.map;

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
import com.google.android.material.tabs.TabLayout;
import com.mirinor.huangriver.R;

import java.util.ArrayList;
import java.util.List;

public class CityNormalActivity extends MyBaseActivity {

    TextView tvCommonTitleBack;
    TextView tvCommonTitle;
    TabLayout viewPagerStrip;
    ViewPager viewPager;

    /**
     * mTitles and mFragList are index-aligned, so tab i, page i and title i always refer to the
     * same list.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragList = new ArrayList<>();
    private FragmentManager mFragManager;

    /**
     * Filled only in initView, and a missing intent extra leaves that field null.
     */
    private City city=new City();

    @Override
    public int getLayoutId() {
        return R.layout.activity_map_city_normal;
    }

    @Override
    public void initView() {
        tvCommonTitleBack = findViewById(R.id.tv_common_title_back);
        tvCommonTitle = findViewById(R.id.tv_common_title);
        viewPagerStrip = (TabLayout) findViewById(R.id.viewPagerStrip);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // These keys match the extras that MapFragment puts on the intent when a marker is tapped.
        city.setAreaCode(getIntent().getStringExtra("areacode"));
        city.setAreaName(getIntent().getStringExtra("areaname"));
        city.setParentId(getIntent().getStringExtra("parentid"));

        tvCommonTitle.setText(city.getAreaName());
        tvCommonTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CityNormalActivity.this.finish();
            }
        });
    }

    @Override
    public void initDate() {
        mTitles.add("在建项目");
        mTitles.add("建成项目");

        // The tabs shown after setupWithViewPager come from the adapter, so the count on screen
        // follows getCount, which is also 2 here.
        for (int i=0;i< mTitles.size();i++) {
            viewPagerStrip.addTab(viewPagerStrip.newTab());
        }

        Fragment fragment_zj = new ZJProjectListFragment();
        Fragment fragment_jc = new JCProjectListFragment();

        // Both fragments receive this same Bundle instance as their arguments.
        Bundle bundle=new Bundle();
        bundle.putString("areacode",city.getAreaCode());
        bundle.putString("areaname",city.getAreaName());
        bundle.putString("parentid",city.getParentId());

        fragment_zj.setArguments(bundle);
        fragment_jc.setArguments(bundle);
        mFragList.add(fragment_zj);
        mFragList.add(fragment_jc);
        mFragManager=getSupportFragmentManager();

        viewPager.setAdapter(new MyFragmentPagerAdapter(mFragManager));

        /*
         * 将ViewPager关联到TabLayout中来
         */
        viewPagerStrip.setupWithViewPager(viewPager);
        //设置tab字体颜色
        for (int i = 0;i<viewPagerStrip.getTabCount();i++){
            // Custom views are set after setupWithViewPager because that call rebuilds the tabs.
            // Setting them earlier would lose them.
            TabLayout.Tab tab = viewPagerStrip.getTabAt(i);
            View titleView = View.inflate(this,R.layout.item_tab,null);
            TextView text = titleView.findViewById(R.id.tab_text);
            // The pager opens on page 0, so the first tab is drawn as selected (17, blue) and the
            // rest as unselected (16).
            if (i==0){
                text.setTextSize(17);
                text.setTextColor(getResources().getColor(R.color.color_text_blue));
            }else {
                text.setTextSize(16);
            }
            text.setText(mTitles.get(i));
            tab.setCustomView(titleView);
        }
        // The selected tab turns 17 and blue, and the unselected tab turns back to 16 and
        // color_text_33. Both callbacks rely on getCustomView being non-null, which the loop above
        // makes true for every tab.
        viewPagerStrip.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView text = tab.getCustomView().findViewById(R.id.tab_text);
                int position=tab.getPosition();
                text.setText(mTitles.get(position));
                text.setTextSize(17);
                text.setTextColor(getResources().getColor(R.color.color_text_blue));
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView text = tab.getCustomView().findViewById(R.id.tab_text);
                int position=tab.getPosition();
                text.setTextSize(16);
                text.setText(mTitles.get(position));
                text.setTextColor(getResources().getColor(R.color.color_text_33));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Returns the live instance, so a caller that changes it also changes this screen's data.
     */
    public City getCityData(){
        return city;
    }

    /**
     * getItem hands out the fragments built in initDate rather than creating new ones, so
     * getItem(0) is always the first list.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * 从ViewPager中删除集合中对应索引的View对象
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Keeps the base class behaviour and only adds a log line.
            super.destroyItem(container, position, object);
            Log.i("INFO", "Destroy Item...");

        }

        @Override
        public Fragment getItem(int position) {
            return mFragList.get(position);
        }

        @Override
        public int getCount() {
            return mFragList.size();
        }
    }

}
