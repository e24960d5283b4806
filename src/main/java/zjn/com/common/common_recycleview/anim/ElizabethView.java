/*
 * Frame-by-frame loading indicator. It inflates the elizabeth_item layout and takes the background
 * of its elizabeth_im image as an AnimationDrawable. Callers run or halt that drawable through
 * start and stop. Every constructor goes through initView, so the drawable is ready before either
 * call.
 */
package zjn.com.common.common_recycleview.anim;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.common.R;

public class ElizabethView extends FrameLayout {

    private AnimationDrawable animation;
    private ImageView image;

    public ElizabethView(Context context) {
        super(context);
        initView(context);

    }

    public ElizabethView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ElizabethView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated with a null root, so its root layout attributes get no parent.
        // addView below attaches it as this frame's child.
        View view = LayoutInflater.from(context).inflate(R.layout.elizabeth_item, null);
        image = (ImageView) view.findViewById(R.id.elizabeth_im);
        // The background must be an AnimationDrawable for this cast to succeed; start and stop
        // drive this same instance.
        animation = (AnimationDrawable) image.getBackground();
        addView(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void start() {
        animation.start();
    }

    public void stop() {
        animation.stop();
    }

}
