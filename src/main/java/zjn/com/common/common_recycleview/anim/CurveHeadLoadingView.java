/*
 * Draws a gray line across the middle of the view that sags at its center when onFruitLanded is
 * called, then flattens frame by frame. onFruitLanded sets the shared depth to DIP. Each onDraw
 * pass draws at the current depth, lowers it by 3 and asks for another frame until it reaches 0.
 */
package zjn.com.common.common_recycleview.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** The line under FruitView's falling picture: it dips where the picture lands and springs back. */
public class CurveHeadLoadingView extends View {
    private static final int DIP = 30;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float depth;

    public CurveHeadLoadingView(Context context) {
        this(context, null);
    }

    public CurveHeadLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    /** Called when the picture touches the line. */
    public void onFruitLanded() {
        depth = DIP;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed at twice DIP, which puts the line at y = 30 px and leaves room below
        // it for the sag.
        setMeasuredDimension(getDefaultSize(200, widthMeasureSpec), DIP * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        path.reset();
        path.moveTo(0, y);
        // The control point sits depth below the line, so the curve's lowest point drops only
        // depth/2: 15 px at first, and flat after ten steps of 3.
        path.quadTo(getWidth() / 2f, y + depth, getWidth(), y);
        canvas.drawPath(path, paint);
        if (depth > 0) {
            depth = Math.max(0, depth - 3);
            postInvalidateOnAnimation();
        }
    }
}
