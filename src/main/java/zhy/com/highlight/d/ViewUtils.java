/*
 * Finds where a child view sits inside an ancestor. It walks up the parent chain, summing each
 * level's hit-rect offset, and stops at the ancestor or at the Activity's decor view. The result
 * takes its size from the child's measured size.
 */
package zhy.com.highlight.d;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewUtils {

    private final static String NO_SAVE_STATE_FRAME_LAYOUT = "NoSaveStateFrameLayout";

    public static Rect getLocationInView(View parentView, View childView) {
        if (childView == null || parentView == null) {
            throw new IllegalArgumentException("parent and child can not be null .");
        }
        Rect result = null;
        Activity activity = null;
        Context context = childView.getContext();

        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        View decorView = null;

        if (activity != null) {
            decorView = activity.getWindow().getDecorView();
        }
        Rect current = new Rect();
        Rect parent = new Rect();

        // For the same view, the result is its hit rect, which is its position within its own
        // parent.
        if (childView == parentView) {
            childView.getHitRect(current);
            result = current;
        } else {
            View tmp = childView;
            while (true) {
                if (tmp != decorView && tmp != parentView) {
                    tmp.getHitRect(parent);
                    // Levels whose class is named NoSaveStateFrameLayout add no offset.
                    if (tmp.getClass().getSimpleName().equals(NO_SAVE_STATE_FRAME_LAYOUT)) {

                    } else {
                        current.left += parent.left;
                        current.top += parent.top;
                    }
                    tmp = (View) tmp.getParent();
                    // When the next view's parent is a ViewPager, that next view is stepped over,
                    // so the page's offset inside the pager is not added.
                    if (tmp != null && tmp.getParent() != null && tmp.getParent() instanceof ViewPager) {
                        tmp = (View) tmp.getParent();
                    }
                } else {
                    break;
                }
            }
            result = current;
            // Example: a child at left 10 inside a container at left 20 inside parentView gives
            // left 30, and right is 30 plus the measured width.
            result.right = result.left + childView.getMeasuredWidth();
            result.bottom = result.top + childView.getMeasuredHeight();
        }
        return result;
    }
}
