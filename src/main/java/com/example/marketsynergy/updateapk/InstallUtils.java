/*
 * Keeps one static download callback, which setDownloadCallBack stores and cancleDownload clears.
 * It also starts the system installer for an APK path and reports the outcome to an optional
 * InstallCallBack.
 */
package com.example.marketsynergy.updateapk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer.
 */
public class InstallUtils {
    /**
     * Static, so it outlives any one screen until cleared or replaced.
     */
    private static DownloadCallBack downloadCallBack;

    public interface DownloadCallBack {
    }

    public interface InstallCallBack {
        void onSuccess();

        void onFail(Exception e);
    }

    public static void setDownloadCallBack(DownloadCallBack callBack) {
        downloadCallBack = callBack;
    }

    /** The download itself runs in OkManager; this only drops the callback. */
    public static void cancleDownload() {
        downloadCallBack = null;
    }

    /** Opens the installer on the APK (through the app's FileProvider from Android 7). */
    public static void installAPK(Activity activity, String path, InstallCallBack callBack) {
        try {
            File apk = new File(path);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                // From API 24, a file uri given to another app throws FileUriExposedException, so
                // a content uri is built; the authority must match the FileProvider's declared
                // authority.
                uri = FileProvider.getUriForFile(activity, "com.example.marketsynergy.FileProvider", apk);
            } else {
                uri = Uri.fromFile(apk);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // Read permission lets the installer open the content uri; NEW_TASK lets it start as a
            // separate task.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            // onSuccess means only that the installer activity was started, not that installation
            // finished.
            if (callBack != null) callBack.onSuccess();
        } catch (Exception e) {
            // Any exception, such as no app handling the intent or a path outside the provider's
            // configured paths, goes to onFail.
            if (callBack != null) callBack.onFail(e);
        }
    }
}
