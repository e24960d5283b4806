/*
 * Shows a web page in a WebView under a title bar, taking both the page address ("url") and the
 * title ("name") from the launching intent. The "pdf_url" token in the address is replaced with a
 * fixed server base before HttpClient.localUrl builds the final address. JavaScript is turned on,
 * links open inside the same WebView, and loading progress is only logged. onDestroy takes the
 * WebView apart and destroys it.
 */
package com.example.marketsynergy.business_style;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;

import app.common.LogUtil;
import zjn.com.net.HttpClient;

public class BusinessIntroduceWebActivity extends MyBaseActivity {
    private TextView tv_common_title;
    private TextView tv_common_title_back;
    private WebView wb_tencent;

    @Override
    public void initView() {
        // A missing "url" extra is null, and the replace call further down then throws.
        String urls = getIntent().getStringExtra("url");
        String name = getIntent().getStringExtra("name");

        tv_common_title_back = (TextView) findViewById(R.id.tv_common_title_back);
        tv_common_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_common_title = (TextView) findViewById(R.id.tv_common_title);
        tv_common_title.setText(name);

        wb_tencent = (WebView) findViewById(R.id.wb_tencent);
        WebSettings settings = wb_tencent.getSettings();
        settings.setJavaScriptEnabled(true);
        // Both overloads, the request-based one and the older string-based one, return false, so
        // the WebView loads every link itself instead of passing it to another app.
        wb_tencent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        wb_tencent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress reports are only logged; nothing in the UI shows them.
                if (newProgress == 100) {
                    LogUtil.logError("newProgress100:" + newProgress);
                } else {
                    LogUtil.logError("newProgress:" + newProgress);
                }
            }
        }); // 复写WebChromeClient类
        // The token is replaced first, so localUrl receives the address with the server base
        // already in it.
        wb_tencent.loadUrl(HttpClient.localUrl(urls.replace("pdf_url", "http://203.0.113.11:9999/")));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_web;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The clients are detached and JavaScript is turned off before the view is taken down, so
        // callbacks are not delivered to a finishing activity.
        wb_tencent.setWebChromeClient(null);
        wb_tencent.setWebViewClient(null);
        wb_tencent.getSettings().setJavaScriptEnabled(false);
        wb_tencent.clearCache(true);
        if (wb_tencent.getParent() instanceof ViewGroup) {
            ((ViewGroup) wb_tencent.getParent()).removeView(wb_tencent);
        }
        // destroy comes last, after the WebView has been removed from its parent.
        wb_tencent.destroy();
    }

    @Override
    public void initDate() {

    }
}
