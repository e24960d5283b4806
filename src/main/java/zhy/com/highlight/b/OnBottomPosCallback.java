package zhy.com.highlight.b;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;

/**
 * 在目标下方
 */
public class OnBottomPosCallback extends OnBaseCallback {
    public OnBottomPosCallback() {
    }

    public OnBottomPosCallback(float margin) {
        super(margin);
    }

    /**
     * Sets marginInfo.topMargin to the bottom edge of rectF plus the margin. For example, top 100, height 50 and
     * margin 10 give 160.
     */
    @Override
    public void getPosition(float dx, float dy, RectF rectF, HighLight.MarginInfo marginInfo) {
        marginInfo.rightMargin = dx;
        marginInfo.topMargin = rectF.top + rectF.height() + margin;
    }
}
