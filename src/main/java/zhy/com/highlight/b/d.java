package zhy.com.highlight.b;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;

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
     * Sets rect.leftMargin from the right edge of rectF plus the margin, and aligns rect.topMargin with the top of
     * rectF.
     */
    @Override
    public void b(float dx, float dy, RectF rectF, HighLight.MarginInfo rect) {
        rect.leftMargin = rectF.right + a;
        rect.topMargin = rectF.top;
    }
}
