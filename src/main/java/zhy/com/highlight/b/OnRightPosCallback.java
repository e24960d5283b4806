package zhy.com.highlight.b;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;

/**
 * 在右边某个固定位置
 */
public class OnRightPosCallback extends OnBaseCallback {

    public OnRightPosCallback() {
    }

    public OnRightPosCallback(float margin) {
        super(margin);
    }

    /**
     * Sets marginInfo.leftMargin from the right edge of rectF plus the margin, and aligns marginInfo.topMargin with the top of
     * rectF.
     */
    @Override
    public void getPosition(float dx, float dy, RectF rectF, HighLight.MarginInfo marginInfo) {
        marginInfo.leftMargin = rectF.right + margin;
        marginInfo.topMargin = rectF.top;
    }
}
