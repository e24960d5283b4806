/*
 * Shows one news item in a WebView and lets the user praise it, collect it and share it. When the
 * screen opens, it asks CollectionPresenter for the current counts and flags, and getClassDetail
 * applies the reply. After that, each click sends an add or cancel request, and getCollection or
 * getCancleColletion moves the matching counter by one. ProjectPresenter.saveIntegral is called
 * with different codes when the user shares, reaches the bottom of the page, or collects the item.
 * MobclickAgent records page and event analytics. onDestroy tears down the WebView and reports to
 * AnalysisPresenter how many seconds passed since the last onStart.
 */
package com.example.information;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

import app.common.LoadingDialog;
import app.common.ScrollWebView;
import app.common.ShareUtil;
import app.common.SpUtils;
import app.common.ToastUtil;
import app.common.UserKeys;
import zjn.com.controller.callback.AnalysisCallback;
import zjn.com.controller.callback.BaseCallback;
import zjn.com.controller.callback.CollectionCallback;
import zjn.com.controller.presenter.AnalysisPresenter;
import zjn.com.controller.presenter.CollectionPresenter;
import zjn.com.controller.presenter.ProjectPresenter;
import zjn.com.net.HttpClient;
import zjn.com.net.model.request.CollectionRequst;
import zjn.com.net.model.response.AnalysisResult;
import zjn.com.net.model.response.BaseResult;
import zjn.com.net.model.response.CancleCollectionResult;
import zjn.com.net.model.response.CollectionResult;
import zjn.com.net.model.response.QueryCollectionNumResult;

public class InformationDetailActivity extends MyBaseActivity implements BaseCallback ,AnalysisCallback,
        CollectionCallback{


    //新闻ID
    private String esId, source, title, type;
    //标题
    private TextView tv_common_title;
    /**
     * esId, source, title and type come from intent extras in initView, and each collection
     * request built in initDate reuses them.
     */
    private TextView tv_common_title_back;
    //网页
    private ScrollWebView webView;
    //加载网页进度条
    private ProgressBar pb_webview;
    //网址
    private String targetUrl;
    /**
     * The praise and collect views pair an icon with a counter; the icon's selected state mirrors
     * mPraisesOrNo or mCollectionOrNo.
     */
    private ImageView iv_information_dz;

    private ImageView iv_information_sc;

    private TextView tv_information_sc;

    private TextView tv_information_dz;

    private ImageView iv_share;
    private LinearLayout ll_information_dz;
    private LinearLayout ll_information_sc;
    private CollectionPresenter collectionDto;
    /**
     * Local copies of the server counts; they are set by getClassDetail and then changed by one
     * after each successful add or cancel.
     */
    private int mCollection;
    private int mPraises;

    /**
     * Filled from the page title in onReceivedTitle and passed to ShareUtil; it stays null if a
     * share happens before the title arrives.
     */
    private String mTitle;

    private ProjectPresenter integralDto;

    @Override
    public int getLayoutId() {
        return R.layout.activity_information_detail;
    }
    @Override
    public void initView() {
        tv_common_title = (TextView) findViewById(R.id.tv_common_title);
        tv_common_title_back = (TextView) findViewById(R.id.tv_common_title_back);
        tv_common_title.setText("资讯详情");
        tv_common_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        webView = (ScrollWebView) findViewById(R.id.webView_context);
        pb_webview = (ProgressBar) findViewById(R.id.pb_webview);
        iv_information_dz = (ImageView) findViewById(R.id.iv_information_dz);
        iv_information_sc = (ImageView) findViewById(R.id.iv_information_sc);
        tv_information_sc = (TextView) findViewById(R.id.tv_information_sc);
        tv_information_dz = (TextView) findViewById(R.id.tv_information_dz);
        ll_information_dz = findViewById(R.id.ll_information_dz);
        ll_information_sc = findViewById(R.id.ll_information_sc);
        iv_share = findViewById(R.id.iv_share);
        // All five extras are read before any click listener or request uses them; a missing extra
        // stays null and is passed on as null.
        targetUrl = getIntent().getStringExtra("url");
        esId = getIntent().getStringExtra("esId");
        source = getIntent().getStringExtra("source");
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");

        collectionDto = new CollectionPresenter();
        collectionDto.setCollectionListener(this);
        integralDto = new ProjectPresenter();
        integralDto.setProjectListener(this);
        // The dialog stays up until getClassDetail receives the count query below.
        customProgress = LoadingDialog.getInstance(this)
                .showWithMessage("", true, null);
        collectionDto.queryCollectionNum(esId);
        // analysisDto is created here and only used in onDestroy, so initView must have run before
        // the activity is destroyed.
        analysisDto = new AnalysisPresenter();
        analysisDto.setListener(this);
    }
    private AnalysisPresenter analysisDto;

    @Override
    protected void onStart() {
        super.onStart();
        Map<String, String> map = new HashMap<>();
        // The event value joins the stored employee name and the current time in milliseconds.
        map.put("information_type", SpUtils.getString(UserKeys.empNameKey, "") + ",时间：" + System.currentTimeMillis());
        map.put("type", type);
        MobclickAgent.onEvent(this, "information_type", map);

        // This is reset on every onStart, so the time reported in onDestroy counts only from the
        // last return to the foreground.
        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void initDate() {
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A share click records integral code 7 before opening the share sheet.
                integralDto.saveIntegral(esId, 7);
                //1、分享
                ShareUtil shareUtil = new ShareUtil(InformationDetailActivity.this, targetUrl, mTitle, source);
                shareUtil.share2();
            }
        });
        //点赞
        ll_information_dz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionRequst collectionRequst = new CollectionRequst();
                collectionRequst.setEsId(esId);
                // Field 1 marks a praise, and 0 in the collect handler marks a collection; the
                // same value goes to cancelCollection, and the reply's getType tells the two
                // callbacks which counter to update.
                collectionRequst.setCollectionOrPraise(1);
                collectionRequst.setSource(source);
                collectionRequst.setTitle(title);
                collectionRequst.setType(1);
                // The current flag decides the action: if the item is already praised, the click
                // cancels it, otherwise it adds a praise.
                if (mPraisesOrNo)
                    collectionDto.cancelCollection(esId, 1);
                else
                    collectionDto.addCollection(collectionRequst);
            }
        });
        //收藏
        ll_information_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionRequst collectionRequst = new CollectionRequst();
                collectionRequst.setEsId(esId);
                collectionRequst.setCollectionOrPraise(0);
                collectionRequst.setSource(source);
                collectionRequst.setTitle(title);
                collectionRequst.setType(1);
                if (mCollectionOrNo)
                    collectionDto.cancelCollection(esId, 0);
                else
                    collectionDto.addCollection(collectionRequst);
            }
        });
        WebSettings set = webView.getSettings();
        //使用宽视口
        set.setUseWideViewPort(true);
        //缩放至可视宽度
        set.setLoadWithOverviewMode(true);
        //允许js
        set.setJavaScriptEnabled(true);
        //监听网页状态
        WebViewClient client = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads each clicked link in this same WebView; returning true stops the system
                // from handling the URL another way.
                view.requestFocus();
                // 当所点击的链接使用WebView打开时的处理方案
                view.loadUrl(url);
                return true;
            }

        };

        WebChromeClient chromeClient = new WebChromeClient() {
            //监听网页加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress < 100) {
                    pb_webview.setVisibility(View.VISIBLE);
                    // Progress under 10 is raised to 10, so the bar is always visibly filled. For
                    // example, 4 shows as 10, 55 shows as 55, and 100 hides the bar.
                    if (newProgress < 10) {
                        pb_webview.setProgress(10);
                    } else {
                        pb_webview.setProgress(newProgress);
                    }
                } else {
                    pb_webview.setProgress(100);
                    pb_webview.setVisibility(View.GONE);
                }
            }

            //获取网页标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mTitle = title;
            }
        };
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);
        // targetUrl is appended to a fixed base path, and the result goes through
        // HttpClient.localUrl before loading.
        webView.loadUrl(HttpClient.localUrl("http://203.0.113.52:9999/2/" + targetUrl));
        webViewScroolChangeListener();
    }

    /**
     * 监听是否拉到底部
     */
    private void webViewScroolChangeListener() {
        webView.setOnCustomScroolChangeListener(new ScrollWebView.OnCustomScrollChangeListener() {
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                // getContentHeight is in CSS pixels, so scaling gives screen pixels. For example,
                // content 2000 at scale 1.5 is 3000, and a view height of 800 with scrollY 2195
                // reaches 2995. That leaves 5, which is within 10 and counts as the bottom.
                float webContent = webView.getContentHeight() * webView.getScale();
                float webNow = webView.getHeight() + webView.getScrollY();
                float test = webContent - webNow;
                // This runs on every scroll event, so each event inside the threshold calls
                // saveIntegral again.
                if (test <= 10) {
                    //已经处于底端
                    integralDto.saveIntegral(esId, 5);
                }
            }
        });
    }

    /**
     * These flags choose between add and cancel in the click handlers; they start false until
     * getClassDetail supplies the server values.
     */
    private boolean mCollectionOrNo = false;
    private boolean mPraisesOrNo = false;

    @Override
    public void getData(BaseResult result) {

    }

    @Override
    public void getCollection(CollectionResult collectionResult) {
        LoadingDialog.dismissIfShowing(customProgress);
        if (collectionResult.getCode() == 0) {
            // Type 1 is a praise reply, and anything else is treated as a collection; only the
            // collection branch also records integral code 8.
            if (collectionResult.getType() == 1) {
                mPraisesOrNo = true;
                // The shown count is bumped locally instead of being fetched again, so it can
                // differ from the server if others act on the same item.
                tv_information_dz.setText((mPraises + 1) + "");
                mPraises += 1;
                iv_information_dz.setSelected(true);
            } else {
                integralDto.saveIntegral(esId, 8);
                mCollectionOrNo = true;
                tv_information_sc.setText((mCollection + 1) + "");
                mCollection += 1;
                iv_information_sc.setSelected(true);
            }
        } else
            ToastUtil.showToast(collectionResult.getMsg());
    }

    @Override
    public void getCancleColletion(CancleCollectionResult collectionResult) {
        LoadingDialog.dismissIfShowing(customProgress);
        // The reverse of getCollection: the matching flag is cleared and the counter drops by one,
        // with no check against going below zero.
        if (collectionResult.getCode() == 0) {
            if (collectionResult.getType() == 1) {
                mPraisesOrNo = false;
                tv_information_dz.setText((mPraises - 1) + "");
                mPraises -= 1;
                iv_information_dz.setSelected(false);
            } else {
                mCollectionOrNo = false;
                tv_information_sc.setText((mCollection - 1) + "");
                mCollection -= 1;
                iv_information_sc.setSelected(false);
            }
        } else
            ToastUtil.showToast(collectionResult.getMsg());
    }
    @Override
    public void getDate(AnalysisResult analysisResult) {
    }

    @Override
    public void getClassDetail(QueryCollectionNumResult collectionResult) {
        LoadingDialog.dismissIfShowing(customProgress);
        // On success the counters and flags are replaced with server values, and the icons are
        // selected to match the two booleans.
        if (collectionResult.getCode()==0){
            mCollection = collectionResult.getData().getCollectionNum();
            mPraises = collectionResult.getData().getPraisesNum();
            mCollectionOrNo = collectionResult.getData().isCollectionOrNo();
            mPraisesOrNo  = collectionResult.getData().isPraisesOrNo();
            tv_information_sc.setText(collectionResult.getData().getCollectionNum() + "");
            tv_information_dz.setText(collectionResult.getData().getPraisesNum() + "");

            if (collectionResult.getData().isPraisesOrNo())
                iv_information_dz.setSelected(true);
            else
                iv_information_dz.setSelected(false);
            if (collectionResult.getData().isCollectionOrNo())
                iv_information_sc.setSelected(true);
            else
                iv_information_sc.setSelected(false);
        }else {
            ToastUtil.showToast(collectionResult.getMsg());
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so UMShareAPI can finish share flows that came back from another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private final String mPageName = "查看资讯界面";

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same mPageName, so each visible period is
        // timed as one page view.
        MobclickAgent.onPageStart(mPageName);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除缓存
        webView.clearCache(true);
        webView.destroy();
        WebStorage.getInstance().deleteAllData();
        UMShareAPI.get(this).release();
        long endTimeMillis = System.currentTimeMillis();
        // Integer division turns milliseconds into whole seconds. For example, 95,400 ms is
        // reported as 95, and anything under 1,000 ms is reported as 0.
        analysisDto.saveStatistics(2, (endTimeMillis - startTimeMillis) / 1000);
    }
    private long startTimeMillis;
}
