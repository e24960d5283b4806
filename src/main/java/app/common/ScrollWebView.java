/*
 * WebView that passes each scroll offset change on to a single listener, which can be set through
 * the setter or the public field.
 */
package app.common;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrollWebView extends WebView {

    public OnCustomScrollChangeListener scrollListener;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Forwards every scroll change. Nothing is forwarded while no listener is set.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt){
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onSChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    public void setOnCustomScroolChangeListener(OnCustomScrollChangeListener listener){
        this.scrollListener = listener;
    }
    public interface  OnCustomScrollChangeListener{
        /**
         * Receives the new horizontal and vertical offsets, then the previous ones, in pixels.
         */
        public void onSChanged(int l, int t, int oldl, int oldt);
    }
}
