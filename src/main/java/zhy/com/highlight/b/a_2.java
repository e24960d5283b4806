package zhy.com.highlight.b;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;

/**
 * Base placement for tip views. getPos runs b, then the hook a, so subclasses can adjust the
 * result after the base position is set.
 */
public abstract class a_2 implements HighLight.OnPosCallback {
    protected float a;

    /**
     * With this constructor the margin a keeps its default of 0f.
     */
    public a_2() {
    }

    public a_2(float margin) {
        this.a = margin;
    }

    @Override
    public void getPos(float dx, float dy, RectF rectF, HighLight.MarginInfo rect) {
        b(dx, dy, rectF, rect);
        a(dx, dy, rectF, rect);
    }

    public abstract void b(float dx, float dy, RectF rectF,
                           HighLight.MarginInfo rect);

    /**
     * Empty by default. It runs after b, so an override sees the values b has already written into
     * rect.
     */
    public void a(float dx, float dy, RectF rectF, HighLight.MarginInfo rect) {

    }
}
