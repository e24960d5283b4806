// Stands in for SpringView (com.liaoinstan.springview, not served): a FrameLayout around one scrolling child;
// pulling down at its top refreshes, pulling up at its bottom loads more, with an optional header on top.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.liaoinstan.springview.container.BaseHeader;

public class SpringView extends FrameLayout {
    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private OnFreshListener listener;
    private BaseHeader header;
    private FrameLayout headerHolder;
    private final int touchSlop;
    private final int limit;
    private float downY;
    private boolean dragging;
    private boolean pastLimit;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        limit = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public OnFreshListener getListener() {
        return listener;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public BaseHeader getHeader() {
        return header;
    }

    public void setHeader(BaseHeader header) {
        this.header = header;
        if (headerHolder != null) removeView(headerHolder);
        headerHolder = new FrameLayout(getContext());
        header.getView(LayoutInflater.from(getContext()), headerHolder);
        headerHolder.setVisibility(GONE);
        addView(headerHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerHolder) return getChildAt(i);
        }
        return null;
    }

    /** Shows the header and calls onRefresh after delay ms. */
    public void callFreshDelay(int delay) {
        if (header != null) {
            headerHolder.setVisibility(VISIBLE);
            header.onStartAnim();
        }
        postDelayed(() -> {
            if (listener != null) listener.onRefresh();
        }, delay);
    }

    public void callFresh() {
        callFreshDelay(0);
    }

    /** Ends a refresh or load-more: the header goes away. */
    public void onFinishFreshAndLoad() {
        if (header != null) {
            header.onFinishAnim();
            headerHolder.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View c = content();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
            pastLimit = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && c != null) {
            float dy = ev.getY() - downY;
            dragging = (dy > touchSlop && !c.canScrollVertically(-1)) || (dy < -touchSlop && !c.canScrollVertically(1));
            if (dragging && header != null) header.onPreDrag(this);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only the header is shown and told the drag distance; the content itself is not
                // moved, unlike SpringView, which pulls its child along with the finger.
                if (header != null && dy > 0) {
                    headerHolder.setVisibility(VISIBLE);
                    header.onDropAnim(this, (int) dy);
                    if ((dy > limit) != pastLimit) {
                        pastLimit = dy > limit;
                        header.onLimitDes(this, !pastLimit);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dy > limit) {
                    callFresh();
                } else if (dy < -limit) {
                    // No footer exists here, so a pull-up shows nothing before onLoadmore is
                    // called; SpringView can show a footer view set through setFooter.
                    if (listener != null) listener.onLoadmore();
                } else {
                    onFinishFreshAndLoad();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                onFinishFreshAndLoad();
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
