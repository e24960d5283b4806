package zhy.com.highlight.b;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;

/**
 * 在目标右方
 */
public class c extends a_2 {

    public c() {
    }

    public c(float margin) {
        super(margin);
    }

    /**
     * Sets rect.rightMargin to dx plus the target width plus the margin. For example, dx 20, width 100 and
     * margin 8 give 128.
     */
    @Override
    public void b(float dx, float dy, RectF rectF, HighLight.MarginInfo rect) {
        rect.rightMargin = dx + rectF.width() + a;
        rect.topMargin = rectF.top;
    }
}
