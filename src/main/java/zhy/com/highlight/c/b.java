package zhy.com.highlight.c;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** A circle round the target's centre, wide enough to take in the whole target. */
public class b extends a {

    public b(float dx, float dy) {
        super(dx, dy, 0);
    }

    @Override
    protected void b(Canvas canvas, RectF rect, Paint paint) {
        canvas.drawCircle(rect.centerX(), rect.centerY(), (float) (Math.hypot(rect.width(), rect.height()) / 2), paint);
    }
}
