/*
 * ViewPager whose swipe paging stays off until setScanScroll(true). setCurrentItem still changes
 * pages in code, and the scrollTo and setCurrentItem overrides only delegate to ViewPager.
 */
package app.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoSrcollViewPage extends ViewPager {

    public NoSrcollViewPage(Context context) {
        super(context);
    }

    public NoSrcollViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts false, so a new pager ignores swipes.
     */
    private boolean scanScrollEnabled = false;

    public void setScanScroll(boolean scanScroll) {
        this.scanScrollEnabled = scanScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While paging is disabled, returning false leaves the touch unconsumed, so the pager
        // never drags.
        if (this.scanScrollEnabled) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting while disabled lets child views receive the whole gesture.
        if (this.scanScrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

}
