/*
 * Resolves a file by name in the app's external Downloads directory, handing its path to a
 * listener at once when it already exists and otherwise downloading it through the system
 * DownloadManager. During a download the loading dialog is shown, and a background thread polls
 * the download's row for bytes and status, pushes percentages to the dialog, and on success or
 * failure hands off to checkStatus. checkStatus unregisters the completion receiver and reports
 * the result on the main thread. downloadId, pathStr and downloadManager are shared between the
 * caller, the polling thread and checkStatus.
 */
package com.example.marketsynergy.base.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;

import app.common.NumberUtil;
import app.common.ToastUtil;
import zjn.com.net.HttpClient;

/**
 * describe:文件下载工具类
 */
public class FileDownloadUtils {

    private Context mContext;

    public FileDownloadUtils(Context context) {
        this.mContext = context;
    }

    private Thread thread;
    private String name;
    private String pathStr;

    private DownloadManager downloadManager; //下载管理器
    private long downloadId; //下载id

    /**
     * 判断是否存在文件，没有存在则去下载
     */
    public void isExistenceFile(String url, String name, FileDownloadListener listener) {
        // For an existing file, onSuccess runs synchronously on the caller's thread; after a
        // download it runs later on the main thread.
        this.name = name;
        File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + name);
        if (file.exists()) {
            pathStr = file.getAbsolutePath();
            listener.onSuccess(pathStr);
        } else {
            downloadFile(url, name, listener);
        }
    }


    /**
     * Both callbacks default to no-ops, so a caller implements only the ones it needs; failure is
     * reported with status 0 and a null error.
     */
    public interface FileDownloadListener {

        default void onSuccess(String filePath){}
        default void onFailure(int statusCode, Throwable error){}

    }
    public  void setFileDownloadListener(){

    }

    /**
     * 开始下载
     * 将文件下载到应用外部存储的 Download 目录下
     */
    private void downloadFile(String url, String name, FileDownloadListener listener) {
        // The context must be an Activity because the dialog's show casts it.
        DownloadProgressingManager.getInstance().show(mContext);
        ToastUtil.showToast("文件正在下载,您可在状态栏查看下载进度");
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(HttpClient.localUrl(url)));
        //在漫游时不允许下载
        request.setAllowedOverRoaming(false);
        //指定通知栏可见
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        //指定下载后在系统下载管理页面可见
        request.setVisibleInDownloadsUi(true);
        request.setTitle("文件下载");
        request.setDescription("文件下载中...");
        //指定下载路径和下载文件名
        File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        request.setDestinationUri(Uri.fromFile(file));
        // pathStr is set before enqueueing, so the success toast and callback report the
        // destination file.
        pathStr = file.getAbsolutePath();
        if (downloadManager == null) {
            downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        if (downloadManager != null) {
            downloadId = downloadManager.enqueue(request);
            //轮询下载状态
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Loops until the row reports SUCCESSFUL or FAILED; a missing row yields
                    // status 0, which matches no DownloadManager status, so polling continues.
                    while (true) {
                        int[] bytesAndStatus = getBytesAndStatus(downloadId);
                        //状态
                        if (bytesAndStatus[2] == DownloadManager.STATUS_SUCCESSFUL
                                || bytesAndStatus[2] == DownloadManager.STATUS_FAILED) {
                            checkStatus(listener);
                            break;
                        }
                        // Total size is -1 until the server reports it, so the ratio is only
                        // computed once it is positive; e.g. 512 of 2048 bytes gives 0.25 for
                        // formatPercent.
                        if (bytesAndStatus[2] == DownloadManager.STATUS_RUNNING && bytesAndStatus[1] > 0) {
                            DownloadProgressingManager.getInstance().refreshProgress(NumberUtil.formatPercent((double) bytesAndStatus[0] / bytesAndStatus[1]));
                        }
                    }
                }
            });
            thread.start();
        }

        //注册广播监听系统的下载完成事件。
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Completion is handled by the polling thread; checkStatus unregisters this receiver on
        // success or failure.
        mContext.registerReceiver(receiver, intentFilter);
    }



    /**
     * 检查下载状态
     */
    private void checkStatus(FileDownloadListener listener) {
        // Runs on the polling thread after the status is final. It re-reads the status and, for
        // success or failure, closes the cursor, unregisters the receiver and posts the dialog
        // dismiss, a toast and the listener callback to the main looper, so the UI calls happen on
        // the UI thread. Paused, pending and running statuses fall through to a no-op.
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);//筛选下载任务，传入任务ID
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:

                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING: //正在下载，不做任何事情
                    break;
                case DownloadManager.STATUS_SUCCESSFUL: //完成
                    c.close();
                    mContext.unregisterReceiver(receiver); //注销广播
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> {
                        DownloadProgressingManager.getInstance().dismiss();
                        ToastUtil.showToast("文件下载完成,路径为" + pathStr);
                        listener.onSuccess(pathStr);

                    });
                    break;
                case DownloadManager.STATUS_FAILED: //下载失败
                    c.close();
                    mContext.unregisterReceiver(receiver); //注销广播
                    Handler failHandler = new Handler(Looper.getMainLooper());
                    failHandler.post(() -> {
                        DownloadProgressingManager.getInstance().dismiss();
                        ToastUtil.showToast("下载失败请重试");
                        listener.onFailure(0,null);
                    });
                    break;
            }
        }
    }

    /**
     * 通过query查询下载状态，包括已下载数据大小，总大小，下载状态
     * 数组下标[0]大小下载大小 [1]总大小,[2]下载状态
     */
    private int[] getBytesAndStatus(long downloadId) {
        // Defaults are -1 bytes and status 0, returned when the query finds no row; the cursor is
        // closed in finally even if a column lookup throws.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                bytesAndStatus[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bytesAndStatus;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };


    private ContentObserver mContentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            Cursor cursor = mContext.getContentResolver().query(uri, null, "", null, null);
            Log.e("test ", "count=" + cursor.getCount());
        }
    };


}
