package zhy.com.highlight.c;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** A rectangle over the target with corners of radius rx, ry. */
public class d extends a {
    private final float d;
    private final float e;

    public d(float dx, float dy, float blurRadius, float rx, float ry) {
        super(dx, dy, blurRadius);
        d = rx;
        e = ry;
    }

    @Override
    protected void b(Canvas canvas, RectF rect, Paint paint) {
        canvas.drawRoundRect(rect, d, e, paint);
    }
}
