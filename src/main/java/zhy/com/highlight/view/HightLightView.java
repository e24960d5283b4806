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

import zhy.com.highlight.b_2;

/**
 * The layer itself: a mask of maskColor with the lit views cut out, and the tip layouts at their
 * margins; one step at a time when next is set.
 */
public class HightLightView extends FrameLayout {
    private final List<b_2.e> mViewRects;
    private final boolean mNext;
    private final int maskColor;
    private int mPosition = -1;

    public HightLightView(Context context, int maskColor, List<b_2.e> viewRects, boolean next) {
        super(context);
        this.maskColor = maskColor;
        mViewRects = viewRects;
        mNext = next;
        setWillNotDraw(false);
        if (!next) {
            for (b_2.e info : viewRects) {
                addTip(info);
            }
        }
    }

    /** Shows the next step; false when there is none left. */
    public boolean a() {
        if (mPosition + 1 >= mViewRects.size()) {
            return false;
        }
        removeAllViews();
        mPosition++;
        addTip(mViewRects.get(mPosition));
        invalidate();
        return true;
    }

    private void addTip(b_2.e info) {
        View tip = LayoutInflater.from(getContext()).inflate(info.a, this, false);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) info.c.a;
        lp.leftMargin = (int) info.c.b;
        lp.rightMargin = (int) info.c.c;
        lp.bottomMargin = (int) info.c.d;
        lp.gravity = (lp.rightMargin != 0 ? Gravity.RIGHT : Gravity.LEFT)
                | (lp.bottomMargin != 0 ? Gravity.BOTTOM : Gravity.TOP);
        addView(tip, lp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(mask);
        maskCanvas.drawColor(maskColor);
        if (mNext) {
            if (mPosition >= 0) {
                b_2.e info = mViewRects.get(mPosition);
                info.e.a(maskCanvas, info.b);
            }
        } else {
            for (b_2.e info : mViewRects) {
                info.e.a(maskCanvas, info.b);
            }
        }
        canvas.drawBitmap(mask, 0, 0, null);
        mask.recycle();
    }
}
