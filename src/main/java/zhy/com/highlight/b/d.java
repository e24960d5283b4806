package zhy.com.highlight.b;

import android.graphics.RectF;

import zhy.com.highlight.b_2;

/**
 * 在右边某个固定位置
 */
public class d extends a_2 {

    public d() {
    }

    public d(float rightMargin) {
        super(rightMargin);
    }

    /**
     * Sets rect.b from the right edge of rectF plus the margin, and aligns rect.a with the top of
     * rectF.
     */
    @Override
    public void b(float dx, float dy, RectF rectF, b_2.c rect) {
        rect.b = rectF.right + a;
        rect.a = rectF.top;
    }
}
