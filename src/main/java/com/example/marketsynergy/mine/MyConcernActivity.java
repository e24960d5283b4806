/*
 * Shows two tabs, 待处理 and 已处理, each backed by its own fragment, under a title bar whose add button
 * is hidden. initDate fills the parallel title and fragment lists, attaches the pager adapter and
 * links the TabLayout. It then gives every tab an inflated item_tab view with bold text. A tab
 * listener keeps the styles in step: the selected tab is 16sp in col_login and an unselected tab
 * is 15sp in col_bd.
 */
package com.example.marketsynergy.mine;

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
import com.example.marketsynergy.mine.fragment.MyConcernDockingFragment;
import com.example.marketsynergy.mine.fragment.MyWaitingConcernFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc  : 我关注的
 * </pre>
 */
public class MyConcernActivity extends MyBaseActivity {
    // 返回
    private TextView tv_common_title_back;
    // 标题名
    private TextView tv_common_title;
    // 右侧新增项目
    private TextView tv_common_title_newadd;
    // 添加viewpage和栏目标签的布局
    private TabLayout tlMarketViewPagerStrip;
    private ViewPager vpMarketList;
    // 存放标签
    private List<String> mTitles = new ArrayList<>();
    // 存放标签对应的Fragment
    private List<Fragment> mFragList = new ArrayList<>();
    // Fragment管理者
    private FragmentManager mFragManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_concern;
    }

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 调节顶部栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // On API 23 and above, the status bar is made translucent and given dark icons for a
            // light background.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // 标题
        tv_common_title = (TextView) findViewById(R.id.tv_common_title);
        // 标题返回
        tv_common_title_back = (TextView) findViewById(R.id.tv_common_title_back);
        // 右侧新增
        tv_common_title_newadd = (TextView) findViewById(R.id.tv_common_title_newadd);

        // 点击后退
        tv_common_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //栏目标签和viewpage布局
        tlMarketViewPagerStrip = (TabLayout) findViewById(R.id.tl_market_viewPagerStrip);
        vpMarketList = (ViewPager) findViewById(R.id.vp_market_list);
        tv_common_title.setText("我关注的");
        // 隐藏右侧新增
        tv_common_title_newadd.setVisibility(View.GONE);
    }

    @Override
    public void initDate() {
        // Title i labels fragment i, so both lists must keep the same order.
        mTitles.add("待处理");
        mTitles.add("已处理");
        mFragList.add(new MyWaitingConcernFragment());
        mFragList.add(new MyConcernDockingFragment());
        mFragManager = getSupportFragmentManager();
        vpMarketList.setAdapter(new MyFragmentPagerAdapter(mFragManager));
        // setupWithViewPager creates the tabs from the adapter, so the custom views below must be
        // applied after this call, once the tabs exist.
        tlMarketViewPagerStrip.setupWithViewPager(vpMarketList);

        // There are two tabs here, one for each entry in mTitles.
        for (int i = 0; i < tlMarketViewPagerStrip.getTabCount(); i++) {    //遍历tab
            TabLayout.Tab tab = tlMarketViewPagerStrip.getTabAt(i);     //获得每个tab
            View item = View.inflate(this, R.layout.item_tab, null);
            TextView tv_item = (TextView) item.findViewById(R.id.tab_text);
            //加粗文字
            tv_item.getPaint().setFakeBoldText(true);
            // Tab 0 is styled as selected because the pager starts on page 0.
            if (i == 0) {
                tv_item.setTextSize(16);
                // 选中颜色
                tv_item.setTextColor(getResources().getColor(R.color.col_login));
            } else {
                tv_item.setTextSize(15);
            }
            tv_item.setText(mTitles.get(i));  //设置标签文字
            tab.setCustomView(item);
        }
        // The listener is added after every tab has its custom view, because each callback reads
        // getCustomView and the tab_text view inside it.
        tlMarketViewPagerStrip.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView textView = (TextView) view.findViewById(R.id.tab_text);
                int num = tab.getPosition();
                // The label is set again from mTitles by tab position, together with the selected
                // size and colour.
                textView.setText(mTitles.get(num));
                textView.setTextSize(16);
                textView.setTextColor(getResources().getColor(R.color.col_login));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //未选中
                View view = tab.getCustomView();
                TextView textView = (TextView) view.findViewById(R.id.tab_text);
                int num = tab.getPosition();
                // An unselected tab goes back to 15sp with the col_bd colour.
                textView.setTextSize(15);
                textView.setText(mTitles.get(num));
                textView.setTextColor(getResources().getColor(R.color.col_bd));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //选中之后再次点击
            }
        });
    }


    // 自定义适配器
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The superclass still detaches the page's fragment; this override only adds a log
            // line.
            super.destroyItem(container, position, (Object) object);
            Log.i("INFO", "Destroy Item...");
        }

        @Override
        public int getCount() {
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

}
