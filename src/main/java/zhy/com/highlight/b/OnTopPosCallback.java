/*
 * Positions a tip above the highlighted rectangle: the left margin is the rectangle's horizontal
 * centre, and the bottom margin is dy plus the rectangle's height plus the inherited margin.
 */
package zhy.com.highlight.b;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;

/**
 * 上方中间位置
 */
public class OnTopPosCallback extends OnBaseCallback {
    public OnTopPosCallback() {
    }

    public OnTopPosCallback(float margin) {
        super(margin);
    }

    @Override
    public void getPosition(float dx, float dy, RectF rectF, HighLight.MarginInfo marginInfo) {
        float center = rectF.right - rectF.width() / 2;
        marginInfo.leftMargin = center;
        marginInfo.bottomMargin = dy + rectF.height() + margin;
    }
}
