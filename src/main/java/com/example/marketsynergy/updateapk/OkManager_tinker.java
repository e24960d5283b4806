/*
 * Downloads a patch package on a background pool thread into a fixed file, patch_signed_7zip.apk,
 * in the app cache directory. It resumes from the bytes already present and reports start,
 * progress, completion and failure through a callback. The shared instance comes from with() and
 * is set up through chained setters. setThreadPool() must run before start(), since that call
 * creates the handler, the target file and the executor. The worker compares the remote length
 * with the file length, fetches the remaining range, and posts results to the thread that called
 * setThreadPool(). stop() clears a volatile flag that ends the copy loop and leaves the partial
 * patch on disk.
 */
package com.example.marketsynergy.updateapk;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import zjn.com.net.HttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OkManager_tinker {

    /**
     * Lazily created by with() and returned by every setter for chaining.
     */
    private static OkManager_tinker mInstance = null;
    private String path;
    static Context context;
    private ThreadPoolExecutor executor;
    private Handler handler;
    /**
     * Volatile because stop() writes it on the caller's thread while the worker reads it between
     * chunks.
     */
    private volatile boolean isDown = false;
    private String name;
    /**
     * While non-null, start() launches nothing; stop() and a failed download reset it.
     */
    private MyThread thread;
    /**
     * True only after a run finds the patch already complete; from then on onLoading is skipped.
     * It is static and is never reset in this class.
     */
    private static boolean isComplete;

    /**
     * Passed to the executor as a Runnable, so downLoadFile() runs on a pool thread.
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            downLoadFile();
        }
    }

    /**
     * Replaces the static context on each call; setThreadPool() needs it to locate the cache
     * directory.
     */
    public static OkManager_tinker with(Context context1) {
        context = context1;
        if (mInstance == null) {
            mInstance = new OkManager_tinker();
        }
        return mInstance;
    }

    public OkManager_tinker setApkUrl(String path) {
        this.path = path;
        return mInstance;
    }

    public OkManager_tinker setApkName(String path) {
        name = path;
        return mInstance;
    }

    public OkManager_tinker setCallBack(DownloadCallBack downloadCallBack1) {
        downloadCallBack = downloadCallBack1;
        return mInstance;
    }


    /**
     * The target name is fixed here regardless of setApkName(). The Handler attaches to the
     * calling thread's Looper, and the pool is built only on the first call.
     */
    public OkManager_tinker setThreadPool() {

        handler = new Handler();
        roo_file = MNUtils.getCachePath(context);
        file = new File(roo_file, "patch_signed_7zip.apk");
        if (executor == null) {
            executor = new ThreadPoolExecutor(5,
                    5,
                    50,
                    TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(3000));
        }

        return mInstance;
    }

    public interface DownloadCallBack {
        void onStart();

        void onComplete(String path);

        void onLoading(long total, long current);

        void onFail(Exception e);

        void cancle();
    }

    /**
     * Static; downloadComplete() nulls it, so each finished download needs a fresh setCallBack().
     */
    private static DownloadCallBack downloadCallBack;


    private long downLoadSize;

    private RandomAccessFile raf;
    private String roo_file;
    private long totalSize = 0;
    private File file;

    private void downLoadFile() {

        Response response = null;
        try {
            if (file == null) {
                file = new File(roo_file + "/" + "patch_signed_7zip" + ".apk");
                raf = new RandomAccessFile(file, "rwd");

            } else {
                // The current file length is the resume offset; a file that does not exist yet
                // counts as 0 bytes and is created by the "rwd" open.
                downLoadSize = file.length();
                if (raf == null) {
                    raf = new RandomAccessFile(file, "rwd");
                }
                raf.seek(downLoadSize);
            }
            // The whole resource is requested only to learn its length; OkHttp returns -1 when no
            // length is declared.
            totalSize = getContentLength(path);

            // Equal lengths mean the patch is already complete, so completion is posted and no
            // range request is made.
            if (downLoadSize == totalSize) {
                isComplete = true;
                handler.post(this::downloadComplete);
                return;
            }
            // Example: 40000 bytes held and totalSize 90000 send "bytes=40000-90000".
            response = HttpClient.client().newCall(new Request.Builder().url(path).addHeader("Range", "bytes=" + downLoadSize + "-" + totalSize).build()).execute();
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response.code());
            }
            // Any success code other than 206 means the full body is coming, so the stale partial
            // bytes are discarded and the pointer is set back to the start before rewriting.
            if (response.code() != 206 && downLoadSize > 0) {
                downLoadSize = 0;
                raf.setLength(0);
                raf.seek(0);
            }

            InputStream inputStream = response.body().byteStream();
            byte[] b = new byte[2048];
            int of;
            long time = System.currentTimeMillis();
            // Reads 2048 bytes at a time until the stream ends or stop() clears isDown.
            while (((of = inputStream.read(b)) != -1) && (isDown)) {
                raf.write(b, 0, of);
                downLoadSize += of;
                if (System.currentTimeMillis() - time > 1000) {
                    // Example: 45000 of 90000 bytes gives 0.5, logged as "50.00%".
                    double a = (downLoadSize * 1.0) / (totalSize * 1.0);
                    String progress = new DecimalFormat("#0.00").format(a * 100) + "%";
                    Log.i("tag", "==================" + progress);

                    // Evaluated later on the handler thread, so the counts reflect the moment it
                    // runs; hitting totalSize there completes the download.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            if (null != downloadCallBack && !isComplete) {
                                downloadCallBack.onLoading(totalSize, downLoadSize);
                            }

                            if (downLoadSize == totalSize) {
                                downloadComplete();
                            }
                        }
                    });
                }

            }
            response.body().close();
            // a download shorter than the 1 s progress tick completes here
            if (downLoadSize == totalSize) {
                handler.post(this::downloadComplete);
            }

        } catch (Exception e) {
            String s = e.getMessage();
            // a failed download frees thread, so start() can run it again
            thread = null;
            // onFail runs on the handler thread; the bytes already written remain for a retry.
            handler.post(() -> {
                if (downloadCallBack != null) {
                    downloadCallBack.onFail(e);
                }
            });
            return;
        } finally {
            if (response != null) {
                try {
                    response.body().close();
                } catch (IOException ignored) {
                }
            }
            // Nulling raf after close forces the next run to reopen the file and seek to its
            // current end.
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                }
                raf = null;
            }
        }
    }

    public void start() {

        if (downloadCallBack != null) {
            downloadCallBack.onStart();
        }

        if (thread == null) {
            thread = new MyThread();
            isDown = true;
            executor.execute(thread);
        }

    }

    /**
     * A task already running is not removed; it ends when it next checks isDown. Clearing thread
     * allows start() to resume later from the file length.
     */
    public void stop() {
        if (thread != null) {
            isDown = false;
            executor.remove(thread);
            thread = null;
        }
    }

    /**
     * Fires onComplete once and drops the callback, which absorbs repeated completion posts.
     */
    private void downloadComplete() {

        if (downloadCallBack != null) {
            downloadCallBack.onComplete(file.getPath());
            downloadCallBack = null;
        }
    }


    /**
     * Closes the response body without reading it and returns only its declared length.
     */
    public long getContentLength(String downloadUrl) throws IOException {

        Response response = HttpClient.client().newCall(new Request.Builder().url(downloadUrl).build()).execute();

        long con = response.body().contentLength();

        response.body().close();
        return con;
    }
}
