/*
 * Hosts the main screen: a three-page fragment pager under a custom-styled TabLayout, plus a
 * header with a notices entry, a profile entry and a demand-entry dialog. initView wires the
 * views, the display-cutout padding and the click handlers, and starts the first-run guide.
 * initDate builds the titles, fragments and tabs, and listens for the "tinker" restart prompt.
 * onResume registers the activity as the IM library's user, group and group-user info provider,
 * and each lookup is answered by a blocking HTTP request parsed with Gson. The badge follows the
 * unread count while resumed, and a quick second back press ends the process.
 */
package com.example.marketsynergy.login;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;

import com.example.information.InformationFragment;
import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.business_style.fragment.BusinessStyleFragment;
import com.example.marketsynergy.im.NoticeNewActivity;
import com.example.marketsynergy.login.fragment.FindFragment;
import com.example.marketsynergy.mine.UserCenterActivity;
import com.example.marketsynergy.release_demand.ReleaseDemandActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.c.CircleLightShape;
import zhy.com.highlight.c.RectLightShape;

import app.common.DialogUtil;
import app.common.LiveDataBus;
import app.common.LogUtil;
import app.common.NoSrcollViewPage;
import app.common.SpUtils;
import app.common.ToastUtil;
import app.common.UserKeys;
import zjn.com.common.badgeviewutils.QBadgeView;
import zjn.com.net.HttpClient;
import zjn.com.net.model.response.GroupInfoResult;
import zjn.com.net.model.response.RyUserInfoResult;

public class MainActivity extends MyBaseActivity implements RongIM.GroupInfoProvider, RongIM.GroupUserInfoProvider,
        RongIM.UserInfoProvider, IUnReadMessageObserver, RongIMClient.OnReceiveMessageListener {

    NoSrcollViewPage viewPager;
    TabLayout viewPagerStrip;
    TextView tvHomeNews, tvHomeMine;
    ImageView ivHomeNews;
    LinearLayout ll_home_news;

    private FragmentManager mFragManager;
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragList = new ArrayList<>();

    /**
     * Conversation types whose combined unread count drives the badge; initDate fills the array
     * and onResume passes it to the unread observer.
     */
    private Conversation.ConversationType[] conversationTypes;

    /**
     * Keyed by conversation type name; the shown code only ever stores PRIVATE mapped to false.
     */
    private Map<String, Boolean> supportedConversation = new HashMap<>();
    /**
     * Dot badge attached to the news entry; visible only while onCountChanged reports a positive
     * count.
     */
    private QBadgeView badge;
    private LinearLayout ll_main;
    @Override
    public void initView() {
        ll_main = findViewById(R.id.ll_main);
        //获取到DecorView
        if (Build.VERSION.SDK_INT >= 28) {
            final View decorView = getWindow().getDecorView();
            // Posting defers the check until the decor view is attached, when getRootWindowInsets
            // can report the cutout; if the insets are still null, the exception is caught below
            // and no padding is applied.
            decorView.post(new Runnable() {
                @TargetApi(Build.VERSION_CODES.P)
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void run() {
                    try {
                        DisplayCutout cutout = decorView.getRootWindowInsets().getDisplayCutout();
                        List<Rect> rects;
                        //获取刘海屏数组
                        if (cutout == null || (rects = cutout.getBoundingRects()) == null || rects.size() == 0) {
                            Log.e("TAG", "不是刘海屏");
                        } else {
                            // Only the top safe inset is applied, so ll_main's content starts
                            // below the cutout while left, right and bottom padding stay 0.
                            ll_main.setPadding(0,cutout.getSafeInsetTop(),0,0);
                            Log.e("TAG", "刘海屏数量:" + rects.size());
                            for (Rect rect : rects) {
                                Log.e("TAG", "刘海屏区域：" + rect);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        RongIM.setGroupInfoProvider(this, true);
        badge = new QBadgeView(this);
        viewPagerStrip = findViewById(R.id.viewPagerStrip);
        viewPager = findViewById(R.id.viewPager);
        ll_home_news = findViewById(R.id.ll_home_news);
        tvHomeNews = findViewById(R.id.tv_home_news);
        ivHomeNews = findViewById(R.id.iv_home_news);
        tvHomeMine = findViewById(R.id.tv_home_mine);
        // LinearLayout.LayoutParams sizes are in pixels, so the badge slot is 16 by 16 px on every
        // screen density.
        ll_home_news.addView(badge, new LinearLayout.LayoutParams(16, 16));
        badge.setVisible(false);

        supportedConversation.put(Conversation.ConversationType.PRIVATE.getName(), false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 状态栏字体设置为深色，SYSTEM_UI_FLAG_LIGHT_STATUS_BAR 为SDK23增加

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }

        ll_home_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(MainActivity.this, NoticeNewActivity.class));
            }
        });
        tvHomeMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onActivityResult branches on the result code the user center sets (33 or 22),
                // not on this request code.
                startActivityForResult(new Intent(MainActivity.this, UserCenterActivity.class), 22);
            }
        });
        ivHomeNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first listener opens ReleaseDemandActivity; the second only shows a toast.
                DialogUtil.showChoiceDialog(MainActivity.this, "请选择你要填报的需求类型？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(MainActivity.this, ReleaseDemandActivity.class));
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtil.showToast("功能能正在开发中");
                    }
                });
            }
        });

        //判断是否第一次使用
        String isFirst = SpUtils.getString(UserKeys.isFirstKey, "");
        // SpUtils returns the supplied default while nothing is stored, so the guide shows on each
        // start until remove() stores a value.
        if (isFirst.isEmpty()) {
            showNextKnownTipView();
        }
    }

    @Override
    public void initDate() {

        // Observed with this activity as lifecycle owner, so values arrive only while it is
        // active; any value posted to "tinker" raises the dialog, and the string itself is never
        // read.
        LiveDataBus.getInstance().getLiveData("tinker", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                DialogUtil.showContentDialog(MainActivity.this, "提示", "发现新版本是否重启app", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        /**重启逻辑*/
                        Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                        // CLEAR_TOP plus the REBOOT extra go on the package's own launch intent;
                        // killing the current process right after startActivity ends every
                        // activity still running in it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("REBOOT", "reboot");
                        startActivity(intent);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
            }
        });

        // The unread observer totals only these five types; messages of any other type do not
        // affect the badge.
        conversationTypes = new Conversation.ConversationType[]{
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.SYSTEM,
                Conversation.ConversationType.PUBLIC_SERVICE,
                Conversation.ConversationType.APP_PUBLIC_SERVICE
        };


        // Titles are matched to mFragList by index (0 InformationFragment, 1 FindFragment, 2
        // BusinessStyleFragment), so both lists must keep the same length and order.
        mTitles.add("资讯");
        mTitles.add("首页");
        mTitles.add("业务");

        // setupWithViewPager below rebuilds the tabs from the adapter, so these are replaced by
        // one tab per fragment.
        for (int i = 0; i < mTitles.size(); i++) {
            viewPagerStrip.addTab(viewPagerStrip.newTab());
        }

        InformationFragment findFragment = new InformationFragment();
        FindFragment findFragment2 = new FindFragment();
        BusinessStyleFragment businessFragment = new BusinessStyleFragment();
        mFragList.add(findFragment);
        mFragList.add(findFragment2);
        mFragList.add(businessFragment);

        mFragManager = getSupportFragmentManager();
        viewPager.setAdapter(new MyFragmentPagerAdapter(mFragManager));
        viewPagerStrip.setupWithViewPager(viewPager);
        // The tab count comes from the adapter's three fragments, and mTitles.get(i) stays in
        // range only while there is a title for every fragment; adding a fragment without a title
        // would throw IndexOutOfBoundsException.
        for (int i = 0; i < viewPagerStrip.getTabCount(); i++) {
            TabLayout.Tab tab = viewPagerStrip.getTabAt(i);
            View view = View.inflate(this, R.layout.item_tab, null);
            TextView tab_text = (TextView) view.findViewById(R.id.tab_text);
            TextPaint textPaint = tab_text.getPaint();
            textPaint.setFakeBoldText(true);

            // Index 1 starts with the selected look (17 dp, col_login) and the others with 15 dp;
            // the listener added below restyles tabs only on later selection changes.
            if (i == 1) {
                tab_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                tab_text.setTextColor(getResources().getColor(R.color.col_login));

            } else {
                tab_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            }

            tab_text.setText(mTitles.get(i));
            tab.setCustomView(view);
        }

        //默认跳转到首页
        viewPager.arrowScroll(2);

        //注册tab监听器，切换选中与未选中的样式
        viewPagerStrip.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Restyles from the tab's own custom view; the text is reset from mTitles by
                // position, so titles must not change order.
                View view = tab.getCustomView();
                TextView tab_text = (TextView) view.findViewById(R.id.tab_text);
                int i = tab.getPosition();
                tab_text.setText(mTitles.get(i));
                tab_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                tab_text.setTextColor(getResources().getColor(R.color.col_login));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // A tab losing selection reverts to 15 dp and col_bd.
                View view = tab.getCustomView();
                TextView tab_text = (TextView) view.findViewById(R.id.tab_text);
                int i = tab.getPosition();
                tab_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tab_text.setText(mTitles.get(i));
                tab_text.setTextColor(getResources().getColor(R.color.col_bd));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void onResume() {
        // Registering here and removing in onPause keeps the unread observer active only while the
        // activity is resumed; the info providers and receive listener are set again on every
        // resume.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(this, conversationTypes);
        RongIM.setUserInfoProvider(this, true);
        RongIM.setGroupUserInfoProvider(this, true);
        RongIM.setOnReceiveMessageListener(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(this);
        super.onPause();
    }

    @Override
    public void onCountChanged(int i) {
        // i is the unread total across conversationTypes; for example 0 hides the badge and 3
        // shows it.
        badge.setVisible(i > 0);
    }

    @Override
    public Group getGroupInfo(String groupId) {
        Group group = null;
        //加载群信息
        GroupInfoResult bean = null;
        try {
            // Blocking request; the group id is appended to the query string unencoded.
            String json = HttpClient.get("http://203.0.113.10:8097/market/publish/queryGroupInfoByGroupId?groupId=" + groupId).body().string();

            bean = new Gson().fromJson(json, GroupInfoResult.class);
            LogUtil.logError(json);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the request threw, bean is still null and the NullPointerException lands in this
        // catch, so null is returned, as it is for any missing data.
        try {
            Uri imgUri = Uri.parse("http://203.0.113.10:8098" + bean.getData().getHeadPhotoPath());
            // Display name joins two fields; for example chatObject "Sales" and groupName "East"
            // give "Sales (East)". The portrait is the second host prefix plus headPhotoPath.
            group = new Group(groupId,
                    bean.getData().getChatObject() + " (" + bean.getData().getGroupName() + ")", imgUri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return group;
    }

    @Override
    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        //加载群信息
        GroupInfoResult bean = null;
        try {
            String json = HttpClient.get("http://203.0.113.10:8097/market/publish/queryGroupInfoByGroupId?groupId=" + groupId).body().string();

            bean = new Gson().fromJson(json, GroupInfoResult.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Every member of a group gets the group's chatObject as nickname; userId is never
            // sent to the server.
            return new GroupUserInfo(groupId, userId, bean.getData().getChatObject());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public UserInfo getUserInfo(String s) {

        //加载用户信息
        RyUserInfoResult bean = null;
        try {
            // The IM user id s is sent as the employee id.
            String json = HttpClient.get("http://203.0.113.10:8097/market/employee/queryEmpInfoById?empId=" + s).body().string();

            bean = new Gson().fromJson(json, RyUserInfoResult.class);

        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // A failed request leaves bean null, so this throws and the catch returns null; on
            // success the name is empName and the portrait is the second host prefix plus
            // empImage.
            Uri imgUri = Uri.parse("http://203.0.113.10:8098" + bean.getData().getEmpImage());

            return new UserInfo(s, bean.getData().getEmpName(), imgUri);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Serves the three fragment instances built in initDate; getItem returns those same objects
     * rather than creating new ones.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 33 opens the login screen and finishes this activity so back cannot return here;
        // result 22 scrolls to page 0.
        if (resultCode == 33) {
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            finish();
        } else if (resultCode == 22) {
            viewPager.setCurrentItem(0, true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // exitTime starts at 0, so the first press always shows the toast. Example: a press at
            // 8,500 ms then one at 10,000 ms differ by 1,500, at most 3,000, so the process is
            // killed; a press at 12,000 instead differs by 3,500 and only shows the toast again.
            if ((System.currentTimeMillis() - exitTime) > 3000) {
                ToastUtil.showToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());//退出程序
            }
            // Consuming the back key stops the default handling, which would finish the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private long exitTime = 0;

    @Override
    protected void onDestroy() {
        // Disconnects the IM client when the main screen is destroyed.
        RongIM.getInstance().disconnect();
        super.onDestroy();
    }

    /**
     * 创建新手引导层，布局完成后依次添加各个引导步骤并显示。
     */
    public void showNextKnownTipView() {
        // Steps are added only in the layout callback, once ll_main is laid out, so target
        // positions are measured; autoRemove(false) leaves dismissal to remove().
        mHighLight = new HighLight(this)
                .autoRemove(false)
                .enableNext()
                .intercept(true)
                .anchor(findViewById(R.id.ll_main))
                .setOnLayoutCallback(new zhy.com.highlight.a.HighLightInterface.OnLayoutCallback() {
                    @Override
                    public void onLayouted() {
                        // Five steps shown in this order, each pairing a target view, a tip
                        // layout, a position callback and a light shape.
                        mHighLight.addHighLight(R.id.v_view, R.layout.activity_guide_1, new zhy.com.highlight.b.OnBottomPosCallback(),
                                        new CircleLightShape(0.0f, 0.0f))
                                .addHighLight(R.id.iv_find_scxx, R.layout.activity_guide_2, new HighLight.OnPosCallback() {
                                    @Override
                                    public void getPos(float rightMargin, float bottomMargin, RectF targetRectF, HighLight.MarginInfo marginInfo) {
                                        // Margins are in pixels from the target rect; for right
                                        // 600 and top 1000 the tip sits at left 410 and top 580.
                                        marginInfo.leftMargin = (targetRectF.right - 190.0f);
                                        marginInfo.topMargin = (targetRectF.top - 420.0f);
                                    }
                                }, new RectLightShape(0.0f, 0.0f, 15.0f, 15.0f, 15.0f))
                                .addHighLight(R.id.iv_home_news, R.layout.activity_guide_3, new HighLight.OnPosCallback() {
                                    @Override
                                    public void getPos(float rightMargin, float bottomMargin, RectF targetRectF, HighLight.MarginInfo marginInfo) {
                                        // Example: right 1000, height 120 and bottomMargin 50 give
                                        // left 470 and bottom 240.
                                        marginInfo.leftMargin = (targetRectF.right / 2 - 30.0f);
                                        marginInfo.bottomMargin = (bottomMargin + targetRectF.height() + 70.0f);
                                    }
                                }, new RectLightShape(0.0f, 0.0f, 15.0f, 15.0f, 15.0f))
                                .addHighLight(R.id.ll_home_news1, R.layout.activity_guide_4, new HighLight.OnPosCallback() {
                                    @Override
                                    public void getPos(float rightMargin, float bottomMargin, RectF targetRectF, HighLight.MarginInfo marginInfo) {
                                        marginInfo.leftMargin = (10.0f);
                                        marginInfo.bottomMargin = (bottomMargin + targetRectF.height() + 70.0f);
                                    }
                                }, new CircleLightShape(0.0f, 0.0f))
                                .addHighLight(R.id.ll_specical_changjiang, R.layout.activity_guide_5, new HighLight.OnPosCallback() {
                                    @Override
                                    public void getPos(float rightMargin, float bottomMargin, RectF targetRectF, HighLight.MarginInfo marginInfo) {
                                        // Example: right 1000 gives left 200; a right edge under
                                        // 600 makes the margin negative.
                                        marginInfo.leftMargin = (targetRectF.right / 2 - 300.0f);
                                        marginInfo.bottomMargin = (bottomMargin + targetRectF.height() + 70.0f);
                                    }
                                }, new RectLightShape(0.0f, 0.0f, 15.0f, 15.0f, 15.0f));
                        mHighLight.show();
                    }
                });
    }

    private HighLight mHighLight;

    /**
     * 引导层的点击事件：可切换时显示下一步，否则移除引导层
     */
    public void clickKnown(View view) {
        // Advances while a next step exists; otherwise it removes the guide and records that it
        // was shown.
        if (mHighLight.isShowing() && mHighLight.isNext()) {
            mHighLight.next();
        } else {
            remove(null);
        }
    }

    /**
     * 最后一步引导层的点击事件
     */
    public void clickKnownEnd(View view) {
        // Does nothing if the guide is no longer showing.
        if (mHighLight.isShowing()) {
            remove(null);
        }
    }

    /**
     * 取消，点击取消则直接干掉引导层（步骤任意处停止）
     */
    public void remove(View v) {
        // Both click handlers call this with null; storing a non-empty value makes initView skip
        // the guide from then on.
        mHighLight.remove();
        //记录已显示过新手指引
        SpUtils.putString(UserKeys.isFirstKey,"no");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean onReceived(Message message, int i) {
        // Returns false for every incoming message and does nothing else.
        return false;
    }
}
