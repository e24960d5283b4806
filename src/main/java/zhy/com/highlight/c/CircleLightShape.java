package zhy.com.highlight.c;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** A circle round the target's centre, wide enough to take in the whole target. */
public class CircleLightShape extends BaseLightShape {

    public CircleLightShape(float dx, float dy) {
        super(dx, dy, 0);
    }

    @Override
    protected void drawShape(Canvas canvas, RectF rect, Paint paint) {
        canvas.drawCircle(rect.centerX(), rect.centerY(), (float) (Math.hypot(rect.width(), rect.height()) / 2), paint);
    }
}
