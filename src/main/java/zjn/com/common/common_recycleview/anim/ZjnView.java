/*
 * Frame-by-frame loading indicator built from the elizabeth_item_zjn layout. It reads the
 * background of the elizabeth_im image as an AnimationDrawable, and start and stop run or halt
 * that drawable. All three constructors call initView, so the drawable exists before either method
 * is used.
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

public class ZjnView extends FrameLayout {

    private AnimationDrawable animation;
    private ImageView image;

    public ZjnView(Context context) {
        super(context);
        initView(context);

    }

    public ZjnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ZjnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // With a null root, the inflated view is not attached until the addView call at the end of
        // this method.
        View view = LayoutInflater.from(context).inflate(R.layout.elizabeth_item_zjn, null);
        image = (ImageView) view.findViewById(R.id.elizabeth_im);
        // The cast holds only if the image's background is an AnimationDrawable; start and stop
        // act on this instance.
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
