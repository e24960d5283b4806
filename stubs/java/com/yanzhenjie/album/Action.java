// Stands in for the Album picker (com.yanzhenjie:album; its activities need the old android.support libraries): receives a pick's result.
package com.yanzhenjie.album;

import androidx.annotation.NonNull;

public interface Action<T> {
    void onAction(@NonNull T result);
}
