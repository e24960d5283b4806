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
public abstract class a {
    protected float a;
    protected float b;
    protected float c;

    public a(float dx, float dy, float blurRadius) {
        a = dx;
        b = dy;
        c = blurRadius;
    }

    public void a(Canvas canvas, RectF target) {
        RectF rect = new RectF(target);
        rect.inset(a, b);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (c > 0) {
            paint.setMaskFilter(new BlurMaskFilter(c, BlurMaskFilter.Blur.SOLID));
        }
        b(canvas, rect, paint);
    }

    protected abstract void b(Canvas canvas, RectF rect, Paint paint);
}
