/*
 * Downloads one file from a URL into the app cache directory on a worker thread, resuming from
 * whatever part is already on disk. Callers chain with(), setApkUrl(), setApkName(), setCallBack()
 * and setThreadPool() on the shared instance, then call start(). setThreadPool() must follow
 * setApkName(), because it resolves the target file from the name and creates the Handler that
 * carries progress and completion back to the calling thread. start() queues MyThread, whose run
 * executes downLoadFile(); stop() clears isDown so the copy loop ends after its current chunk.
 */
package com.example.marketsynergy.im;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.example.marketsynergy.updateapk.MNUtils;
import com.squareup.okhttp.OkHttpClient;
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

import app.common.ToastUtil;

public class OkLoadUrlManager {
    private static OkLoadUrlManager mInstance;
    private ThreadPoolExecutor executor;
    private MyThread thread;

    /**
     * The copy loop runs only while this is true; start() sets it, and stop() and
     * downloadComplete() clear it.
     */
    private volatile boolean isDown = false;
    private volatile long totalSize = 0;//文件总大小
    private volatile long downLoadSize;
    /**
     * Set only when the file on disk is already complete; while it is true, posted progress
     * runnables skip onLoading.
     */
    private static boolean isComplete=false;//是否加载完成了
    /**
     * Static, and set to null after onComplete, so each new download needs setCallBack() again to
     * be reported.
     */
    private static DownloadCallBack downloadCallBack;
    private String roo_file;
    private String name;
    private String path;
    private RandomAccessFile raf; //使用文件可以实现断点续传
    private File file;

    private File rootFile;
    private Handler handler;

    static Context context;

    /**
     * Every call replaces the static context, but the instance is built once and reused, so fields
     * such as file and downLoadSize carry over between downloads.
     */
    public static OkLoadUrlManager with(Context mContext) {
        context=mContext;
        if (mInstance == null) {
            mInstance = new OkLoadUrlManager();
        }
        return mInstance;
    }

    /**
     * 下载地址
     */
    public OkLoadUrlManager setApkUrl(String url) {
        path = url;
        return mInstance;
    }
    /**
     * apk名字
     */
    public OkLoadUrlManager setApkName(String filepath) {
        name = filepath;
        return mInstance;
    }


    /**
     * 设置回调
     */
    public OkLoadUrlManager setCallBack(DownloadCallBack back) {
        downloadCallBack = back;
        return mInstance;
    }

    /**
     * 设置线程池
     */
    public OkLoadUrlManager setThreadPool() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; every callback and toast then runs on that thread.
        handler=new Handler();
        roo_file=MNUtils.getCachePath(context);
        // resolveInBase gives null for a null name or one that leads out of the cache directory;
        // downLoadFile then resolves again and fails with an IOException.
        file = resolveInBase(roo_file,name);
        if (executor == null) {
            executor = new ThreadPoolExecutor(5, 5, 50, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(3000));
        }
        return mInstance;
    }

    private void downLoadFile() {
        Response response = null;
        try {
            if (file== null) {
                file = resolveInBase(roo_file, name);
                if (file == null) {
                    throw new IOException("Invalid file name: " + name);
                }
                raf = new RandomAccessFile(file, "rwd");
            } else {
                // This is the resume point. With 40,000 bytes already saved and a 100,000-byte
                // file, writing starts at offset 40,000 and the request asks for
                // bytes=40000-100000.
                downLoadSize = file.length();
                if(raf == null){
                    raf = new RandomAccessFile(file, "rwd");
                }
                raf.seek(downLoadSize);
            }

            totalSize = getContentLength(path);//文件总大小

            // A local file at least as long as the remote size counts as done, and the transfer is
            // skipped.
            if(downLoadSize>=totalSize){
                isComplete=true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadComplete();
                    }
                });
                return;
            }

            response = HttpClient.client().newCall(
                    new Request.Builder()
                            .url(path)
                            .addHeader("Range", "bytes=" + downLoadSize + "-" + totalSize)
                            .build()
            ).execute();


            InputStream inputStream = response.body().byteStream();
            byte b[] = new byte[1024];

            int len;
            long current = System.currentTimeMillis();//开启时间
            // stop() ends the loop after the current read of up to 1024 bytes, leaving a partial
            // file that the next start() resumes from.
            while ((len = inputStream.read(b)) != -1&&isDown==true){
                raf.write(b, 0, len);//开始写入
                downLoadSize = downLoadSize+ len;//已下载大小

                // For example, 40,960 of 100,000 bytes gives 0.4096, logged as "40.96%".
                double pro = (double)downLoadSize/(1.0 * totalSize);//获取百分比
                DecimalFormat df = new DecimalFormat("#0.00");
                String percent = df.format(pro*100) + "%";
                Log.i("tag", "=================="+percent);

                // The runnable reads the volatile sizes when it runs, not when it was posted, so a
                // report can run ahead of this chunk. The first runnable that sees the full size
                // completes the download; later ones find the callback null and do nothing.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (downloadCallBack != null&&isComplete==false) {
                            downloadCallBack.onLoading(totalSize,downLoadSize);
                        }
                        if(downLoadSize>=totalSize){
                            downloadComplete();
                        }
                    }
                });
            }
            response.body().close();
            inputStream.close();
            raf.close();
            // Nulled so that the finally block does not close it a second time.
            raf=null;

        } catch (Exception e) {
            String  er=e.getMessage();
            // A failed download frees thread, so start() can run it again, and says that it failed.
            thread=null;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("下载失败请重试");
                }
            });
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception ignored) {
                }
                raf = null;
            }
            if (response != null) {
                try {
                    response.body().close();
                } catch (Exception ignored) {
                }
            }
        }

    }


    /**
     * Compares canonical paths, so ".." segments cannot lead outside base. With base /cache,
     * "a.apk" gives /cache/a.apk, while "../a.apk" gives /a.apk and is rejected. A failure to
     * canonicalise also yields null.
     */
    private static File resolveInBase(String base, String fileName) {
        if (fileName == null) {
            return null;
        }
        File target = new File(base, fileName);
        try {
            String basePath = new File(base).getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            if (targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
                return target;
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /**
     * Used only as a Runnable handed to the executor; the Thread itself is never started.
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            //在这儿执行下载
            downLoadFile();
        }
    }

    /**
     * onStart fires on every call, but a new task is queued only while thread holds no earlier
     * one.
     */
    public void start() {
        if (downloadCallBack != null) {
            downloadCallBack.onStart();
        }
        if(thread == null){
            thread = new MyThread();
            isDown=true;
            executor.execute(thread);
        }
    }

    /**
     * remove() drops the task only if it is still waiting in the queue; a running task ends
     * through isDown.
     */
    public void stop(){
        if(thread!=null){
            isDown=false;
            executor.remove(thread);
            thread=null;

        }
    }

    /**
     * Does nothing once the callback is gone, which limits onComplete to one call per
     * setCallBack().
     */
    private void downloadComplete() {
        if (downloadCallBack != null) {
            isComplete=false;
            isDown=false;
            executor.remove(thread);
            thread=null;

            downloadCallBack.onComplete(file.getPath());
            downloadCallBack=null;
        }
    }

    public interface DownloadCallBack {
        void onStart();

        void onLoading(long total,long progress);

        void onComplete(String path);
    }

    /**
     * 获取远程文件大小
     */
    public long getContentLength(String path) throws IOException {
        OkHttpClient client = HttpClient.client();
        //初始化
        Request request = new Request.Builder()
                .url(path)
                .build();
        //发起请求
        Response response = client.newCall(request).execute();

        long contentLength = response.body().bytes().length;
        response.body().close();
        return contentLength;
    }

}
