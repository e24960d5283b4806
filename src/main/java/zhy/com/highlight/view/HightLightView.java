/*
 * A full-size FrameLayout that HighLight adds over the anchor. Without next mode, the constructor
 * adds every tip and onDraw cuts every target out of the mask. In next mode it starts empty, and
 * each next() swaps in one tip and cuts only that target. onDraw paints the mask into a separate
 * bitmap, so the shapes' CLEAR paint punches holes in that bitmap alone before it is drawn over
 * the content.
 */
package zhy.com.highlight.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import zhy.com.highlight.HighLight;

/**
 * The layer itself: a mask of maskColor with the lit views cut out, and the tip layouts at their
 * margins; one step at a time when next is set.
 */
public class HightLightView extends FrameLayout {
    private final List<HighLight.ViewPosInfo> mViewRects;
    private final boolean mNext;
    private final int maskColor;
    /**
     * -1 means no step is shown yet; the first next() moves it to 0.
     */
    private int mPosition = -1;

    public HightLightView(Context context, int maskColor, List<HighLight.ViewPosInfo> viewRects, boolean next) {
        super(context);
        this.maskColor = maskColor;
        mViewRects = viewRects;
        mNext = next;
        // FrameLayout skips onDraw by default, and the mask needs it.
        setWillNotDraw(false);
        if (!next) {
            for (HighLight.ViewPosInfo info : viewRects) {
                addTip(info);
            }
        }
    }

    /** Shows the next step; false when there is none left. */
    public boolean next() {
        // With 3 rects, the calls show steps 0, 1 and 2, and the fourth returns false;
        // HighLight.next then removes the layer.
        if (mPosition + 1 >= mViewRects.size()) {
            return false;
        }
        // Drops the previous step's tip before adding the new one.
        removeAllViews();
        mPosition++;
        addTip(mViewRects.get(mPosition));
        invalidate();
        return true;
    }

    private void addTip(HighLight.ViewPosInfo info) {
        View tip = LayoutInflater.from(getContext()).inflate(info.layoutId, this, false);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) info.marginInfo.topMargin;
        lp.leftMargin = (int) info.marginInfo.leftMargin;
        lp.rightMargin = (int) info.marginInfo.rightMargin;
        lp.bottomMargin = (int) info.marginInfo.bottomMargin;
        // A non-zero right or bottom margin pins the tip to that edge, so a rightMargin counts
        // from the right side and a bottomMargin from the bottom. The float margins are truncated
        // to int.
        lp.gravity = (lp.rightMargin != 0 ? Gravity.RIGHT : Gravity.LEFT)
                | (lp.bottomMargin != 0 ? Gravity.BOTTOM : Gravity.TOP);
        addView(tip, lp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before layout the size is 0, and Bitmap.createBitmap throws for a zero dimension.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(mask);
        maskCanvas.drawColor(maskColor);
        if (mNext) {
            // Before the first next(), the mask is drawn without any hole.
            if (mPosition >= 0) {
                HighLight.ViewPosInfo info = mViewRects.get(mPosition);
                info.lightShape.shape(maskCanvas, info.rectF);
            }
        } else {
            for (HighLight.ViewPosInfo info : mViewRects) {
                info.lightShape.shape(maskCanvas, info.rectF);
            }
        }
        canvas.drawBitmap(mask, 0, 0, null);
        // The bitmap is made fresh on each draw and freed right after use.
        mask.recycle();
    }
}
