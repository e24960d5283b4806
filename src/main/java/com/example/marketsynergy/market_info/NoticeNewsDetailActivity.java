/*
 * Shows one notice's title, publish time, content and attachments, and lets the user download an
 * attachment and open it as a PDF. initView binds the views, registers this activity with a
 * NoticePresenter and gives the attachment list its layout manager. initDate shows a loading
 * dialog and requests the detail for the int id from the intent. getDateDetail fills the screen
 * and attaches a UrlAdapter. Tapping an attachment calls downLoad, which leads through loadUrl
 * (permission check and download with a progress dialog) to show, which opens the downloaded file.
 */
package com.example.marketsynergy.market_info;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.im.OkLoadUrlManager;
import com.example.marketsynergy.im.adapter.UrlAdapter;

import java.io.File;
import java.text.DecimalFormat;

import pub.devrel.easypermissions.EasyPermissions;

import app.common.DialogUtil;
import app.common.LoadingDialog;
import app.common.NetworkUtil;
import app.common.ToastUtil;
import zjn.com.controller.callback.NoticeNewsCallback;
import zjn.com.controller.presenter.NoticePresenter;
import zjn.com.net.model.response.NoticeNewsDetailResult;
import zjn.com.net.model.response.NoticeNewsResult;

public class NoticeNewsDetailActivity extends MyBaseActivity implements View.OnClickListener, UrlAdapter.OnLoadUrlListener, NoticeNewsCallback {

    private TextView tv_common_title, tv_common_title_back, tv_common_title_newadd, tv_notice_detail_bt, tv_notice_detail_sj, tv_notice_detail_nr, tv_notice_fj;
    /**
     * Notice id from the "id" extra; it defaults to 0 when the extra is missing.
     */
    private int mId;
    private NoticePresenter noticeNewsDto;
    private RecyclerView rv_url;
    /**
     * Rebuilt on every loadUrl call; the download callback shows it on onStart and dismisses it on
     * onComplete.
     */
    private ProgressDialog pd6;
    private NotificationManager notificationManager;
    private Notification notification;
    private NotificationCompat.Builder builder;
    private Notification.Builder whatever;
    /**
     * The callback is kept in a field; a new one is created for every download.
     */
    private OkLoadUrlManager.DownloadCallBack downloadCallBackNew;

    @Override
    public void initView() {
        mId = getIntent().getIntExtra("id", 0);
        tv_common_title = (TextView) findViewById(R.id.tv_common_title);
        tv_common_title_back = (TextView) findViewById(R.id.tv_common_title_back);
        tv_common_title_newadd = (TextView) findViewById(R.id.tv_common_title_newadd);
        tv_notice_detail_bt = (TextView) findViewById(R.id.tv_notice_detail_bt);
        tv_notice_detail_sj = (TextView) findViewById(R.id.tv_notice_detail_sj);
        tv_notice_detail_nr = (TextView) findViewById(R.id.tv_notice_detail_nr);
        tv_notice_fj = (TextView) findViewById(R.id.tv_notice_fj);
        rv_url = (RecyclerView) findViewById(R.id.rv_url);

        tv_common_title.setText("公告消息");
        tv_common_title_back.setOnClickListener(this);

        noticeNewsDto = new NoticePresenter();
        noticeNewsDto.setNoticeListener(this);

        // The layout manager is set here so the list can show rows as soon as getDateDetail
        // attaches the adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_url.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initDate() {
        customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
        // An exception thrown while issuing the request is printed and swallowed.
        try {
            noticeNewsDto.loadNoticeDetail(mId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_common_title_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    public void getDateList(NoticeNewsResult result) {

    }

    @Override
    public void getDateDetail(NoticeNewsDetailResult result) {
        // Dismissed before branching so the dialog closes for both success and error results.
        LoadingDialog.dismissIfShowing(customProgress);
        if (result.getCode() == 0) {
            // An exception while setting the texts is only printed, and the attachment handling
            // below still runs.
            try {
                tv_notice_detail_bt.setText(result.getData().getTitle());
                tv_notice_detail_sj.setText(result.getData().getPubTime());
                tv_notice_detail_nr.setText(result.getData().getContent());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null or empty attachment list hides the attachments label; otherwise the label is
            // shown and this activity becomes the adapter's download listener.
            if (result.getData().getAttachments() != null && result.getData().getAttachments().size() > 0) {
                tv_notice_fj.setVisibility(View.VISIBLE);
                UrlAdapter urlAdapter = new UrlAdapter(this, result.getData().getAttachments());
                urlAdapter.setOnLoadUrlListener(this);
                rv_url.setAdapter(urlAdapter);
            } else {
                tv_notice_fj.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.showToast(result.getMsg());
        }
    }

    @Override
    public void downLoad(final String name, final String url) {
        // On a connection other than Wi-Fi the download starts only if the user confirms the
        // dialog; on Wi-Fi it starts at once.
        if (!NetworkUtil.isWifi(this)) {
            DialogUtil.showLogDialog(this, "提示", "当前非wifi环境，是否升级？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadUrl(name, url);
                }
            });
        } else {
            loadUrl(name, url);
        }
    }

    private void loadUrl(String name, String url) {

        // Without the storage permission this call only requests it (request code 1) and does not
        // download anything.
        if (EasyPermissions.hasPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"})) {
            pd6 = new ProgressDialog(this);
            pd6.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd6.setCancelable(true);
            pd6.setCanceledOnTouchOutside(false);
            pd6.setTitle("下载");
            // Progress and max are set in kilobytes, so the label reads e.g. "500 kb/1024 kb" for
            // 512000 of 1048576 bytes.
            pd6.setProgressNumberFormat("%1d kb/%2d kb");
            pd6.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel stops the download through OkLoadUrlManager.
                    OkLoadUrlManager.with(NoticeNewsDetailActivity.this).stop();
                }
            });
            downloadCallBackNew = new OkLoadUrlManager.DownloadCallBack() {
                @Override
                public void onStart() {
                    // The dialog appears only once the manager reports that the download has
                    // started.
                    pd6.show();
                }

                @Override
                public void onComplete(String path) {

                    // The file is handed to the viewer before the progress dialog closes.
                    show(path);
                    pd6.dismiss();
                }

                @Override
                public void onLoading(long total, long current) {

                    double progress = (double) current / total * 100.0;
                    String currentSize = new DecimalFormat("#0.00").format(progress) + "%";
                    // Both values are divided by 1024 so the dialog counts kilobytes, matching the
                    // "kb" label.
                    pd6.setMax((int) total / 1024);
                    pd6.setProgress((int) current / 1024);

                }
            };

            // The attachment path and file name are appended as query parameters as given. The
            // callback and thread pool are set on the builder before start.
            OkLoadUrlManager.with(this).setApkName(name).setApkUrl("http://203.0.113.10:8097/market/ImageController/downloadFile?path=" + url + "&fileName=" + name).setCallBack(downloadCallBackNew).setThreadPool().start();
        } else {
            EasyPermissions.requestPermissions(this, "是否开启权限", 1, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
        }
    }

    private void show(String con) {
        Uri fileUri;
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                fileUri = FileProvider.getUriForFile(this, "com.example.marketsynergy.FileProvider", new File(con));
            } else {
                fileUri = Uri.fromFile(new File(con));
            }
            Intent i;
            i = new Intent("android.intent.action.VIEW");
            i.addCategory("android.intent.category.DEFAULT");
            // The read grant lets the receiving app open the content URI; NEW_TASK is added to the
            // view intent.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The file is always typed as a PDF; if no app handles it, startActivity throws, and
            // the catch shows a toast asking the user to install a PDF viewer.
            i.setDataAndType(fileUri, "application/pdf");
            startActivity(i);

        } catch (Exception e) {
            ToastUtil.showToast("请安装浏览pdf的软件");
            e.printStackTrace();
        }
    }
}
