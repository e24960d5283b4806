package zhy.com.highlight.b;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;

/**
 * 在目标左方
 */
public class OnLeftPosCallback extends OnBaseCallback {

    public OnLeftPosCallback() {
    }

    public OnLeftPosCallback(float margin) {
        super(margin);
    }

    /**
     * Sets marginInfo.rightMargin to dx plus the target width plus the margin. For example, dx 20, width 100 and
     * margin 8 give 128.
     */
    @Override
    public void getPosition(float dx, float dy, RectF rectF, HighLight.MarginInfo marginInfo) {
        marginInfo.rightMargin = dx + rectF.width() + margin;
        marginInfo.topMargin = rectF.top;
    }
}
