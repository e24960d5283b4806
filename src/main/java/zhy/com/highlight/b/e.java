package zhy.com.highlight.b;

import android.graphics.RectF;

import zhy.com.highlight.b_2;

/**
 * 下方中间位置
 */
public class e extends a_2 {
    public e() {
    }

    public e(float rightMargin) {
        super(rightMargin);
    }

    @Override
    public void b(float dx, float dy, RectF rectF, b_2.c rect) {
        // This is the horizontal midpoint of rectF. For example, left 100 and right 300 give 200.
        float center = rectF.right - rectF.width() / 2;
        rect.b = center;
        // The vertical value comes from dy, not from rectF.top.
        rect.d = dy + rectF.height() + a;
    }
}
