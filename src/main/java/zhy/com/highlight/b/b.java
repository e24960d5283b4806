package zhy.com.highlight.b;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;

/**
 * 在目标下方
 */
public class b extends a_2 {
    public b() {
    }

    public b(float margin) {
        super(margin);
    }

    /**
     * Sets rect.topMargin to the bottom edge of rectF plus the margin. For example, top 100, height 50 and
     * margin 10 give 160.
     */
    @Override
    public void b(float dx, float dy, RectF rectF, HighLight.MarginInfo rect) {
        rect.rightMargin = dx;
        rect.topMargin = rectF.top + rectF.height() + a;
    }
}
