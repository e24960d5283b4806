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
 * placed by its position callback; all at once, or one after another once e() is set.
 */
public class b_2 implements HighLightInterface {

    /** The tip's margins in the layer: a top, b left, c right, d bottom. */
    public static class c {
        public float a;
        public float b;
        public float c;
        public float d;
    }

    /** Places a tip: the target's right and bottom distance to the anchor's edges, its rect, the margins to fill. */
    public interface d {
        void getPos(float rightMargin, float bottomMargin, RectF rectF, c marginInfo);
    }

    /** One lit view: a tip layout, b rect in the anchor, c tip margins, d the view, e its shape. */
    public static class e {
        public int a;
        public RectF b;
        public c c;
        public View d;
        public zhy.com.highlight.c.a e;
    }

    private final Context mContext;
    private View mAnchor;
    private final List<e> mViewRects = new ArrayList<>();
    private HightLightView mHightLightView;
    private boolean mIntercept = true;
    private boolean mAutoRemove = true;
    private boolean mNext;
    private boolean mShowing;
    private final int maskColor = 0xCC000000;

    public b_2(Context context) {
        mContext = context;
        mAnchor = ((Activity) context).findViewById(android.R.id.content);
    }

    /** The view whose children are lit; the layer covers it. */
    public b_2 a(View anchor) {
        mAnchor = anchor;
        return this;
    }

    /** Whether the layer takes the touches outside its tips. */
    public b_2 a(boolean intercept) {
        mIntercept = intercept;
        return this;
    }

    /** Whether a tap on the layer removes it. */
    public b_2 b(boolean autoRemove) {
        mAutoRemove = autoRemove;
        return this;
    }

    /** One tip at a time, next() shows the next. */
    public b_2 e() {
        mNext = true;
        return this;
    }

    public boolean f() {
        return mNext;
    }

    public boolean c() {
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
    public b_2 a(final HighLightInterface.OnLayoutCallback onLayouted) {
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
    public b_2 a(int viewId, int decorLayoutId, d onPosCallback, zhy.com.highlight.c.a lightShape) {
        View view = mAnchor.findViewById(viewId);
        if (view == null) {
            return this;
        }
        e info = new e();
        info.a = decorLayoutId;
        info.b = new RectF(zhy.com.highlight.d.b.a(mAnchor, view));
        info.d = view;
        info.e = lightShape;
        info.c = new c();
        onPosCallback.getPos(mAnchor.getWidth() - info.b.right, mAnchor.getHeight() - info.b.bottom, info.b, info.c);
        mViewRects.add(info);
        return this;
    }

    @Override
    public b_2 show() {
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
    public b_2 next() {
        if (mHightLightView != null && !mHightLightView.a()) {
            remove();
        }
        return this;
    }

    @Override
    public b_2 remove() {
        if (mHightLightView != null && mHightLightView.getParent() != null) {
            ((ViewGroup) mHightLightView.getParent()).removeView(mHightLightView);
        }
        mHightLightView = null;
        mShowing = false;
        return this;
    }
}
