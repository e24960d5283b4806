package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.a.HighLightInterface;
import zhy.com.highlight.view.HightLightView;

/**
 * The guide layer: views under the anchor are lit through a dimmed mask, each with its tip layout
 * placed by its position callback; all at once, or one after another once enableNext() is set.
 */
public class HighLight implements HighLightInterface {

    /** The tip's margins in the layer. */
    public static class MarginInfo {
        public float topMargin;
        public float leftMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    /** Places a tip: the target's right and bottom distance to the anchor's edges, its rect, the margins to fill. */
    public interface OnPosCallback {
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    /** One lit view: its tip layout, its rect in the anchor, the tip margins, the view, its shape. */
    public static class ViewPosInfo {
        public int layoutId;
        public RectF rectF;
        public MarginInfo marginInfo;
        public View view;
        public zhy.com.highlight.c.BaseLightShape lightShape;
    }

    private final Context mContext;
    private View mAnchor;
    private final List<ViewPosInfo> mViewRects = new ArrayList<>();
    private HightLightView mHightLightView;
    private boolean mIntercept = true;
    private boolean mAutoRemove = true;
    private boolean mNext;
    private boolean mShowing;
    private final int maskColor = 0xCC000000;

    public HighLight(Context context) {
        mContext = context;
        mAnchor = ((Activity) context).findViewById(android.R.id.content);
    }

    /** The view whose children are lit; the layer covers it. */
    public HighLight anchor(View anchor) {
        mAnchor = anchor;
        return this;
    }

    /** Whether the layer takes the touches outside its tips. */
    public HighLight intercept(boolean intercept) {
        mIntercept = intercept;
        return this;
    }

    /** Whether a tap on the layer removes it. */
    public HighLight autoRemove(boolean autoRemove) {
        mAutoRemove = autoRemove;
        return this;
    }

    /** One tip at a time, next() shows the next. */
    public HighLight enableNext() {
        mNext = true;
        return this;
    }

    public boolean isNext() {
        return mNext;
    }

    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public View getAnchor() {
        return mAnchor;
    }

    @Override
    public HightLightView getHightLightView() {
        return mHightLightView;
    }

    /** Calls back once the anchor has been laid out, when the views' places are known. */
    public HighLight setOnLayoutCallback(final HighLightInterface.OnLayoutCallback onLayouted) {
        mAnchor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mAnchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onLayouted.onLayouted();
            }
        });
        return this;
    }

    /** Lights the view viewId with the tip decorLayoutId; a view not under the anchor is left out. */
    public HighLight addHighLight(int viewId, int decorLayoutId, OnPosCallback onPosCallback, zhy.com.highlight.c.BaseLightShape lightShape) {
        View view = mAnchor.findViewById(viewId);
        if (view == null) {
            return this;
        }
        ViewPosInfo info = new ViewPosInfo();
        info.layoutId = decorLayoutId;
        info.rectF = new RectF(zhy.com.highlight.d.ViewUtils.getLocationInView(mAnchor, view));
        info.view = view;
        info.lightShape = lightShape;
        info.marginInfo = new MarginInfo();
        onPosCallback.getPos(mAnchor.getWidth() - info.rectF.right, mAnchor.getHeight() - info.rectF.bottom, info.rectF, info.marginInfo);
        mViewRects.add(info);
        return this;
    }

    @Override
    public HighLight show() {
        if (mHightLightView != null || mViewRects.isEmpty()) {
            return this;
        }
        mHightLightView = new HightLightView(mContext, maskColor, mViewRects, mNext);
        ViewGroup parent = mAnchor instanceof FrameLayout ? (ViewGroup) mAnchor
                : (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content);
        parent.addView(mHightLightView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mHightLightView.setClickable(mIntercept);
        if (mAutoRemove) {
            mHightLightView.setOnClickListener(v -> remove());
        }
        mShowing = true;
        if (mNext) {
            next();
        }
        return this;
    }

    @Override
    public HighLight next() {
        if (mHightLightView != null && !mHightLightView.next()) {
            remove();
        }
        return this;
    }

    @Override
    public HighLight remove() {
        if (mHightLightView != null && mHightLightView.getParent() != null) {
            ((ViewGroup) mHightLightView.getParent()).removeView(mHightLightView);
        }
        mHightLightView = null;
        mShowing = false;
        return this;
    }
}
