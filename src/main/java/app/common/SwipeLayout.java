package app.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A row whose content can be slid aside to show the actions beneath it; SwipeLayoutManager keeps
 * the one that is open.
 */
public class SwipeLayout extends FrameLayout {

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Slides the content back over the actions. */
    public void close() {
        scrollTo(0, 0);
        SwipeLayoutManager.getInstance().reset();
    }
}
