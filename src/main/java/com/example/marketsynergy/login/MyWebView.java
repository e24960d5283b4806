/*
 * Shows a web page in a WebView with a progress bar and a back button, loading the path passed in
 * the "url" extra after a fixed base address run through HttpClient.localUrl. Links open inside
 * the same WebView. File-input requests from the page launch an image picker, whose result goes
 * back to whichever WebView callback is pending. On destroy, the cache, the view and all web
 * storage are cleared.
 */
package com.example.marketsynergy.login;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;

import zjn.com.net.HttpClient;

public class MyWebView extends MyBaseActivity implements View.OnClickListener {

    private WebView webView;
    private ProgressBar pb_webview;
    private String targetUrl;

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 状态栏字体设置为深色，SYSTEM_UI_FLAG_LIGHT_STATUS_BAR 为SDK23增加

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }
        webView = findViewById(R.id.webView_context);
        TextView tv_commonTitle = findViewById(R.id.tv_common_title);
        tv_commonTitle.setText("");
        TextView tv_commonTitleBack = findViewById(R.id.tv_common_title_back);
        tv_commonTitleBack.setOnClickListener(this);
        TextView tv_commonTitleNew = findViewById(R.id.tv_common_title_newadd);
        tv_commonTitleNew.setVisibility(View.GONE);
        pb_webview = findViewById(R.id.pb_webview);

        // A missing "url" extra gives null, which string concatenation in initDate turns into the
        // text "null".
        targetUrl = getIntent().getStringExtra("url");
    }

    @Override
    public void initDate() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);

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
                // While loading, the bar never shows below 10 so it stays visible: 4 shows as 10
                // and 55 as 55; at 100 it is filled and hidden.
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


            // These openFileChooser variants carry no @Override; each stores a single-URI callback
            // in uploadMessage and opens the picker.
            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
                uploadMessage = filePathCallback;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback<Uri> filePathCallback) {
                uploadMessage = filePathCallback;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback uploadFile, String acceptType) {
                uploadMessage = uploadFile;
                openImageChooserActivity();
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                // Returning true means the page's callback will be answered from onActivityResult.
                return true;
            }
        };


        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.loadUrl(HttpClient.localUrl("http://203.0.113.20:9999/2/" + targetUrl));
    }

    /**
     * At most one pending callback per field; each is cleared after delivery so it is never
     * answered twice.
     */
    private ValueCallback uploadMessage;
    private ValueCallback uploadMessageAboveL;
    /**
     * Request code for the picker, matched in onActivityResult.
     */
    private static int FILE_CHOOSER_RESULT_CODE = 100;

    private void openImageChooserActivity() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Returns when no callback is pending, for example after one was already answered.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // Cancellation or a missing intent yields null, which is still delivered so the page
            // is told no file was chosen.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The array callback from onShowFileChooser takes precedence when both are set.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (data == null) {
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // Multiple picks arrive in ClipData, one URI per item; if dataString is also
                // present it replaces them with a single URI, so three clip items plus a data
                // string yield one result.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Delivers even when results is null, then clears the field so the next chooser request
        // starts fresh.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_common_title_back) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_webview;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the cache, destroys the view and deletes web storage for all origins, so nothing
        // from the session persists.
        webView.clearCache(true);
        webView.destroy();
        WebStorage.getInstance().deleteAllData();
    }
}
