package zhy.com.highlight.b;

import android.graphics.RectF;

import zhy.com.highlight.b_2;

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
     * Sets rect.c to dx plus the target width plus the margin. For example, dx 20, width 100 and
     * margin 8 give 128.
     */
    @Override
    public void b(float dx, float dy, RectF rectF, b_2.c rect) {
        rect.c = dx + rectF.width() + a;
        rect.a = rectF.top;
    }
}
