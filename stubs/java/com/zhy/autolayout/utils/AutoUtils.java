// Stands in for AutoLayout's AutoUtils (com.zhy:autolayout, not served): scales sizes given in design pixels to the screen.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;

/**
 * Falls back to a 750×1334 design size when the manifest meta-data lacks one, where AutoLayout
 * itself throws instead.
 */
public class AutoUtils {
    private static int designWidth = 750;
    private static int designHeight = 1334;

    /** Reads design_width / design_height from the manifest's application meta-data. */
    public static void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                designWidth = meta.getInt("design_width", designWidth);
                designHeight = meta.getInt("design_height", designHeight);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    public static int getPercentWidthSize(int designPx) {
        return designPx * Resources.getSystem().getDisplayMetrics().widthPixels / designWidth;
    }

    public static int getPercentHeightSize(int designPx) {
        return designPx * Resources.getSystem().getDisplayMetrics().heightPixels / designHeight;
    }
}
