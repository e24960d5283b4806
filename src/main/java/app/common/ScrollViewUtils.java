/*
 * ScrollView that slows flings to a quarter of their speed and reports every change in scroll
 * position to an optional listener.
 */
package app.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewUtils extends ScrollView{

    private OnScrollListener scrollListener =null;

    public ScrollViewUtils(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollViewUtils(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ScrollViewUtils(Context context) {
        this(context,null);
    }

    /**
     * @description //滑动速度设置
     */
    @Override
    public void fling(int velocityY) {
        // Integer division: 4000 px/s becomes 1000, and any speed below 4 in magnitude becomes 0.
        super.fling(velocityY/4);
    }

    public void setScrollViewListener(OnScrollListener scrollListener){
        this.scrollListener = scrollListener;
    }

    public interface OnScrollListener{
        /**
         * Gets the view itself plus the new and previous scroll offsets in pixels.
         */
        void onScrolled(ScrollViewUtils scrollView,int x,int y,int oldx,int oldy);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener, only ScrollView handles the change.
        if(scrollListener !=null){
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }
}
