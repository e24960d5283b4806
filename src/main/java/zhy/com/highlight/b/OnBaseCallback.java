package zhy.com.highlight.b;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;

/**
 * Base placement for tip views. getPos runs getPosition, then the hook posOffset, so subclasses can
 * adjust the result after the base position is set.
 */
public abstract class OnBaseCallback implements HighLight.OnPosCallback {
    protected float margin;

    /**
     * With this constructor the margin keeps its default of 0f.
     */
    public OnBaseCallback() {
    }

    public OnBaseCallback(float margin) {
        this.margin = margin;
    }

    @Override
    public void getPos(float dx, float dy, RectF rectF, HighLight.MarginInfo marginInfo) {
        getPosition(dx, dy, rectF, marginInfo);
        posOffset(dx, dy, rectF, marginInfo);
    }

    public abstract void getPosition(float dx, float dy, RectF rectF,
                                     HighLight.MarginInfo marginInfo);

    /**
     * Empty by default. It runs after getPosition, so an override sees the values getPosition has
     * already written into marginInfo.
     */
    public void posOffset(float dx, float dy, RectF rectF, HighLight.MarginInfo marginInfo) {

    }
}
