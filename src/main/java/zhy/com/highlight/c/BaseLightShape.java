package zhy.com.highlight.c;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * A lit shape: clears the target's rect, moved in by dx/dy (negative widens it), out of the
 * mask, its edge softened by the blur radius.
 */
public abstract class BaseLightShape {
    protected float dx;
    protected float dy;
    protected float blurRadius;

    public BaseLightShape(float dx, float dy, float blurRadius) {
        this.dx = dx;
        this.dy = dy;
        this.blurRadius = blurRadius;
    }

    public void shape(Canvas canvas, RectF target) {
        RectF rect = new RectF(target);
        rect.inset(dx, dy);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (blurRadius > 0) {
            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));
        }
        drawShape(canvas, rect, paint);
    }

    protected abstract void drawShape(Canvas canvas, RectF rect, Paint paint);
}
