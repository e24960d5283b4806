package com.example.marketsynergy.updateapk;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where downloads (APKs, patches, attachments) are saved: the app's external cache when storage is
 * mounted, otherwise its internal cache.
 */
public class MNUtils {
    public static String getCachePath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
