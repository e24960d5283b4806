/*
 * Shows a two-tab message screen: a ViewPager holds a RongCloud conversation list and a
 * NoticeNewsFragment, and a TabLayout bound to that pager shows custom tab labels. initView looks
 * up the views, builds or reuses the cached conversation list fragment and reads the optional
 * "target" extra. initDate then fills the parallel title and fragment lists, attaches the pager
 * adapter and styles the tabs, so it depends on every field initView sets. A "find" target opens
 * with the second tab highlighted. A tab listener then keeps the selected label at size 17 in
 * col_login and deselected ones at 16 in col_bd.
 */
package com.example.marketsynergy.im;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.im.adapter.ConversationListAdapterEx;
import com.example.marketsynergy.im.fragment.NoticeNewsFragment;
import com.google.android.material.tabs.TabLayout;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ImListActivity extends MyBaseActivity {

    TextView tvCommonTitleBack;
    /**
     * Tab titles, kept index-aligned with mFragList: title i labels the tab whose page is fragment
     * i, and the tab loop in initDate reads one title for each tab.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragList = new ArrayList<>();
    ViewPager viewPager;

    private FragmentManager mFragManager;
    /**
     * Fragment returned by initConversationList; set in initView and placed first in mFragList by
     * initDate.
     */
    private Fragment conversationList;
    TabLayout viewPagerStrip;
    /**
     * Value of the "target" intent extra; null when absent, and only "find" changes which tab
     * starts highlighted.
     */
    private String target;
    /**
     * 会话列表的 fragment 。
     */
    private ConversationListFragment mConversationListFragment = null;
    /**
     * 会话列表界面需要显示的会话类型，需要显示的会话类型有哪些。
     */
    private Conversation.ConversationType[] mConversationsTypes = null;

    @Override
    public void initView() {
        tvCommonTitleBack = (TextView) findViewById(R.id.tv_common_title_back);

        viewPagerStrip = findViewById(R.id.viewPagerStrip);
        viewPager = findViewById(R.id.viewPager);
        tvCommonTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Built here, before initDate runs, because initDate adds this fragment to the pager list.
        conversationList = initConversationList();
        target = getIntent().getStringExtra("target");
    }

    @Override
    public void initDate() {
        mTitles.add("协同消息");
        mTitles.add("公告消息");
        // The order of these adds sets the page order: conversations at index 0 and notices at
        // index 1, matching the two titles above.
        mFragList.add(conversationList);
        mFragList.add(new NoticeNewsFragment());
        mFragManager = getSupportFragmentManager();
        viewPager.setAdapter(new MyFragmentPagerAdapter(mFragManager));
        // Creates one tab per adapter page; the adapter supplies no page titles, so the visible
        // labels come only from the custom views set in the loop below.
        viewPagerStrip.setupWithViewPager(viewPager);
        if (target != null) {
            if (target.equals("find")) {
                // For a "find" target this asks the pager to move forward from page 0; 2 is
                // View.FOCUS_FORWARD, which ViewPager's arrowScroll turns into a move to the next
                // page when focus does not land on another child. It runs before the selection
                // listener is registered, so the loop below has to style index 1 by hand.
                viewPager.arrowScroll(2);
            }
        }
        // 设置每个Tab的样式
        for (int i = 0; i < viewPagerStrip.getTabCount(); i++) {
            TabLayout.Tab tab = viewPagerStrip.getTabAt(i);
            // Each tab gets its own inflated item_tab view; the listener below finds the label
            // again through tab.getCustomView(), so every tab must receive one here.
            View view = View.inflate(this, R.layout.item_tab, null);
            TextView textView = (TextView) view.findViewById(R.id.tab_text);
            textView.getPaint().setFakeBoldText(true);
            // The starting highlight is index 1 for "find" and index 0 otherwise; the other tab
            // only gets size 16 and keeps the layout's own text color until it is first
            // deselected.
            if (target != null && target.equals("find")) {
                if (i == 1) {
                    textView.setTextSize(17);
                    textView.setTextColor(getResources().getColor(R.color.col_login));
                } else {
                    textView.setTextSize(16);
                }
            } else {
                if (i == 0) {
                    textView.setTextSize(17);
                    textView.setTextColor(getResources().getColor(R.color.col_login));
                } else {
                    textView.setTextSize(16);
                }
            }

            textView.setText(mTitles.get(i));
            tab.setCustomView(view);
        }
        // Registered after the custom views exist, since both callbacks read tab.getCustomView()
        // and would fail on a tab without one.
        viewPagerStrip.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView textView = (TextView) view.findViewById(R.id.tab_text);
                final int mIndex = tab.getPosition();
                textView.setText(mTitles.get(mIndex));
                textView.setTextSize(17);
                textView.setTextColor(getResources().getColor(R.color.col_login));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView textView = (TextView) view.findViewById(R.id.tab_text);
                final int mIndex = tab.getPosition();
                textView.setTextSize(16);
                textView.setText(mTitles.get(mIndex));
                textView.setTextColor(getResources().getColor(R.color.col_bd));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Serves the prebuilt fragments from mFragList, so the pager shows exactly those instances and
     * its page count follows the list size.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container,
                                int position, Object object) {
            super.destroyItem(container, position, object);
            // Only adds a log line; the fragment stays in mFragList, and getItem returns that same
            // instance if the page is created again.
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
    }

    /**
     * 初始化融云的会话列表
     *
     * @return 融云的会话列表 Fragment ，初始化过后如果再次调用也会返回初始化过的 Fragment。
     */
    private Fragment initConversationList() {
        // Builds the fragment only on the first call; later calls return
        // mConversationListFragment, so the adapter and URI are set up once per activity instance.
        if (mConversationListFragment == null) {
            ConversationListFragment listFragment = new ConversationListFragment();
            // Installs ConversationListAdapterEx, built on the RongContext singleton, as the
            // list's adapter.
            listFragment.setAdapter(new ConversationListAdapterEx(RongContext.getInstance()));
            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")//会话列表界面，设置单聊会话是否聚合显示
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//会话列表界面，设置群组会话是否聚合显示
                    .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//会话列表界面，设置公众号是否聚合显示
                    .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//会话列表界面，设置应用公众服务是否聚合显示
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//会话列表界面，设置系统消息是否聚合显示
                    .build();
            mConversationsTypes = new Conversation.ConversationType[]{
                    Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP,
                    Conversation.ConversationType.PUBLIC_SERVICE, Conversation.ConversationType.APP_PUBLIC_SERVICE,
                    Conversation.ConversationType.SYSTEM};
            // 设置 Uri
            listFragment.setUri(uri);
            mConversationListFragment = listFragment;
            return listFragment;
        } else {
            return mConversationListFragment;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_list;
    }
}
