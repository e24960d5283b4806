// Stands in for Umeng social share's image media (remote share service): nothing is sent, so the image is not kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }
}
