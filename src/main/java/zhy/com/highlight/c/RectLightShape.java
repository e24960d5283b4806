/*
 * Lights a rounded rectangle. BaseLightShape.shape insets the target rect and sets up the clearing
 * paint, then passes both to drawShape. rx and ry of 0 give square corners.
 */
package zhy.com.highlight.c;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** A rectangle over the target with corners of radius rx, ry. */
public class RectLightShape extends BaseLightShape {
    private final float rx;
    private final float ry;

    public RectLightShape(float dx, float dy, float blurRadius, float rx, float ry) {
        super(dx, dy, blurRadius);
        this.rx = rx;
        this.ry = ry;
    }

    @Override
    protected void drawShape(Canvas canvas, RectF rect, Paint paint) {
        canvas.drawRoundRect(rect, rx, ry, paint);
    }
}
