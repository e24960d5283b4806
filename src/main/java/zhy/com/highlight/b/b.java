package zhy.com.highlight.b;

import android.graphics.RectF;

import zhy.com.highlight.b_2;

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
     * Sets rect.a to the bottom edge of rectF plus the margin. For example, top 100, height 50 and
     * margin 10 give 160.
     */
    @Override
    public void b(float dx, float dy, RectF rectF, b_2.c rect) {
        rect.c = dx;
        rect.a = rectF.top + rectF.height() + a;
    }
}
