/*
 * Shows a news item in a WebView and lets the user like it, collect it and share it, with live
 * counts for likes and collections. initView reads url, esId, source and title from the intent,
 * registers this activity with a CollectionPresenter, and at once queries the counts and the
 * user's current like and collection state; getClassDetail fills the counters and the two flags
 * from that reply. initDate wires the share, like and collect buttons, configures the WebView and
 * loads the page. Like and collect use the same add and cancel calls, told apart by
 * collectionOrPraise 1 or 0. Replies are routed by the result's type, and counters change only
 * when a reply reports success.
 */
package com.example.search;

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

import app.common.LoadingDialog;
import app.common.ScrollWebView;
import app.common.ShareUtil;
import app.common.ToastUtil;
import zjn.com.controller.callback.CollectionCallback;
import zjn.com.controller.presenter.CollectionPresenter;
import zjn.com.net.HttpClient;
import zjn.com.net.model.request.CollectionRequst;
import zjn.com.net.model.response.CancleCollectionResult;
import zjn.com.net.model.response.CollectionResult;
import zjn.com.net.model.response.QueryCollectionNumResult;

public class InformationWebActivity extends MyBaseActivity implements CollectionCallback {
    private CollectionPresenter collectionDto;
    private TextView tv_common_title;
    private TextView tv_common_title_back;
    /**
     * Custom WebView that reports scroll changes through setOnCustomScroolChangeListener.
     */
    private ScrollWebView webView;
    private ProgressBar pb_webview;
    private String targetUrl;
    private String esId;
    private ImageView iv_information_dz;
    private ImageView iv_information_sc;
    private LinearLayout ll_information_dz,ll_information_sc;
    private  String source;
    private  String title;
    /**
     * Like and collection counts as currently shown, seeded by getClassDetail and moved by one on
     * each successful add or cancel reply.
     */
    private int mPraises;
    private int mCollection;
    /**
     * Current like and collection state; the click handlers read these flags to choose between add
     * and cancel.
     */
    private boolean mCollectionOrNo = false;
    private boolean mPraisesOrNo = false;
    private TextView tv_information_sc;
    private TextView tv_information_dz;
    private ImageView iv_share;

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
            public void onClick(View v) {
                finish();
            }
        });
        webView = (ScrollWebView) findViewById(R.id.webView_context);
        pb_webview = (ProgressBar) findViewById(R.id.pb_webview);
        iv_information_dz = (ImageView) findViewById(R.id.iv_information_dz);
        iv_information_sc = (ImageView) findViewById(R.id.iv_information_sc);
        tv_information_sc = (TextView) findViewById(R.id.tv_information_sc);
        tv_information_dz = (TextView) findViewById(R.id.tv_information_dz);
        ll_information_dz = (LinearLayout) findViewById(R.id.ll_information_dz);
        ll_information_sc = (LinearLayout) findViewById(R.id.ll_information_sc);
        iv_share = (ImageView) findViewById(R.id.iv_share);

        targetUrl = getIntent().getStringExtra("url");
        esId = getIntent().getStringExtra("esId");
        source = getIntent().getStringExtra("source");
        title = getIntent().getStringExtra("title");

        collectionDto = new CollectionPresenter();
        collectionDto.setCollectionListener(this);

        // Shown here rather than in initDate; getClassDetail dismisses it, and so do the add and
        // cancel callbacks.
        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
        collectionDto.queryCollectionNum(esId);
    }

    @Override
    public void initDate() {
        //分享
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the page path exactly as given in the intent, not the full address that
                // is loaded into the WebView.
                new ShareUtil(InformationWebActivity.this,targetUrl,title,source).share2();

            }
        });
        ll_information_dz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // collectionOrPraise 1 marks this request as a like; type is 1 for both buttons on
                // this screen.
                CollectionRequst collectionRequst = new CollectionRequst();
                collectionRequst.setEsId(esId);
                collectionRequst.setCollectionOrPraise(1);
                collectionRequst.setSource(source);
                collectionRequst.setTitle(title);
                collectionRequst.setType(1);

                // Nothing is selected or counted here; the icon and the number change only in
                // getCollection or getCancleColletion.
                if (mPraisesOrNo) {
                    collectionDto.cancelCollection(esId, 1);
                } else {
                    collectionDto.addCollection(collectionRequst);
                }
            }
        });

        ll_information_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same request as the like button except for collectionOrPraise 0, which marks a
                // collection.
                CollectionRequst collectionRequst = new CollectionRequst();
                collectionRequst.setEsId(esId);
                collectionRequst.setCollectionOrPraise(0);
                collectionRequst.setSource(source);
                collectionRequst.setTitle(title);
                collectionRequst.setType(1);

                if (mCollectionOrNo) {
                    collectionDto.cancelCollection(esId, 0);
                } else {
                    collectionDto.addCollection(collectionRequst);
                }

            }
        });


        final WebSettings webSettings = webView.getSettings();

        // Wide viewport together with overview mode lays the page out at its own width and then
        // zooms out to fit the screen.
        webSettings.setUseWideViewPort(true); // 关键点
        webSettings.setLoadWithOverviewMode(true);
        // JavaScript is enabled for every page loaded in this view, including links followed from
        // it.
        webSettings.setJavaScriptEnabled(true);//支持js

        //WebView加载web资源
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.requestFocus();
                view.loadUrl(url);
                return true;
            }
        };

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Keeps the bar visible below 100 and never shows less than 10: a value of 3 shows
                // as 10, 45 shows as 45, and 100 fills the bar and then hides it.
                if (newProgress < 100) {
                    pb_webview.setVisibility(View.VISIBLE);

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
        };

        // Both clients are set before loadUrl below, so the first page load already reports
        // progress and keeps its links in this view.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);

        //访问网页
        webView.loadUrl(HttpClient.localUrl("http://203.0.113.10:9999/2/" + targetUrl));

        webViewScroolChangeListener();
    }

    //webView滚动监听
    private void webViewScroolChangeListener() {
        webView.setOnCustomScroolChangeListener(new ScrollWebView.OnCustomScrollChangeListener() {
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                //获取WebView的内容高度
                float webViewContentHeight = webView.getContentHeight();
                float webViewContentHeight2 = webView.getScale();
                float webViewHeight = webView.getHeight();
                //获取当前的web的scrollY
                float webViewTop = webView.getScrollY();


            }
        });


    }

    @Override
    public void getCollection(CollectionResult collectionResult) {
        LoadingDialog.dismissIfShowing(customProgress);

        // Code 0 counts as success; the reply's type, not the button that was tapped, decides
        // which counter moves.
        if (collectionResult.getCode() == 0) {
            if (collectionResult.getType() == 1) {
                mPraisesOrNo = true;
                // The addition happens before the "" concatenation: with mPraises at 5 this shows
                // "6" and then stores 6.
                tv_information_dz.setText(mPraises+1+"");
                mPraises=mPraises+1;
                iv_information_dz.setSelected(true);
            } else {
                mCollectionOrNo = true;
                // Same for collections: a count of 2 shows "3", and mCollection becomes 3.
                tv_information_sc.setText(mCollection+1+"");
                mCollection=mCollection+1;
                iv_information_sc.setSelected(true);
            }
        } else {
            ToastUtil.showToast(collectionResult.getMsg());
        }
    }

    @Override
    public void getCancleColletion(CancleCollectionResult cancleCollectionResult) {
        LoadingDialog.dismissIfShowing(customProgress);

        // Reverse of getCollection: type 1 undoes a like and any other type undoes a collection,
        // each lowering its counter by one.
        if (cancleCollectionResult.getCode() == 0) {
            if (cancleCollectionResult.getType() == 1) {
                mPraisesOrNo = false;
                // With mPraises at 6 this shows "5"; the subtraction happens before the ""
                // concatenation.
                tv_information_dz.setText(mPraises-1+"");
                mPraises=mPraises-1;
                iv_information_dz.setSelected(false);
            } else {
                mCollectionOrNo = false;
                tv_information_sc.setText(mCollection-1+"");
                mCollection=mCollection-1;
                iv_information_sc.setSelected(false);
            }
        } else {
            ToastUtil.showToast(cancleCollectionResult.getMsg());
        }
    }

    @Override
    public void getClassDetail(QueryCollectionNumResult queryCollectionNumResult) {
        LoadingDialog.dismissIfShowing(customProgress);

        // On any other code the counters keep their initial 0 and both flags stay false.
        if (queryCollectionNumResult.getCode() == 0) {

            mCollection=queryCollectionNumResult.getData().getCollectionNum();
            mPraises=queryCollectionNumResult.getData().getPraisesNum();

            mCollectionOrNo=queryCollectionNumResult.getData().isCollectionOrNo();
            mPraisesOrNo=queryCollectionNumResult.getData().isPraisesOrNo();

            // Counts and flags are written together, so the labels and the click handlers agree
            // from the first tap.
            tv_information_sc.setText(queryCollectionNumResult.getData().getCollectionNum()+"");
            tv_information_dz.setText(queryCollectionNumResult.getData().getPraisesNum() + "");

            if (queryCollectionNumResult.getData().isPraisesOrNo()){
                iv_information_dz.setSelected(true);
            }else {
                iv_information_dz.setSelected(false);

            }
            if (queryCollectionNumResult.getData().isCollectionOrNo()){
                iv_information_sc.setSelected(true);
            }else {
                iv_information_sc.setSelected(false);
            }
        } else {
            ToastUtil.showToast(queryCollectionNumResult.getMsg());
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Clears the WebView's cache, including files on disk, and destroys the view;
        // deleteAllData then removes all WebStorage data for the app, not only this page's.
        webView.clearCache(true);
        webView.destroy();
        WebStorage.getInstance().deleteAllData();

    }
}
