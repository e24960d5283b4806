package zhy.com.highlight.b;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;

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
    public void b(float dx, float dy, RectF rectF, HighLight.MarginInfo rect) {
        // This is the horizontal midpoint of rectF. For example, left 100 and right 300 give 200.
        float center = rectF.right - rectF.width() / 2;
        rect.leftMargin = center;
        // The vertical value comes from dy, not from rectF.top.
        rect.bottomMargin = dy + rectF.height() + a;
    }
}
