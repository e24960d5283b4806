/*
 * Looping loading animation: a small image spins while falling 100 px, then spins while rising
 * back, and it switches to the next picture at each landing. The animation objects are built on
 * the first measure pass, which also starts the first fall. After that, the shared listener chains
 * the down and up sets indefinitely and calls onFruitLanded on the CurveHeadLoadingView each time
 * the image lands. The view sizes itself so that the fall path and the loading view below it both
 * fit.
 */
package zjn.com.common.common_recycleview.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.common.R;

/**
 * 小图片旋转下落、再旋转弹回的加载动画
 */

public class FruitView extends FrameLayout {


    private Context context;
    /**
     * These pictures are cycled in order. The image starts on index 1, and the first landing jumps
     * to index 2.
     */
    private final int[] imageResIds = { R.mipmap.p1, R.mipmap.p3,R.mipmap.p5,R.mipmap.p7};
    private int currentIndex;
    private boolean firstFrame = true;
    private ImageView imageView;
    private final int translateDistance = 100;//小图片向下平移的距离
    private final int animationDuration = 600;//动画时长
    TranslateAnimation moveUpAnimation;//小图片向上平移动画
    TranslateAnimation moveDownAnimation;//小图片向下平移动画
    RotateAnimation rotateAnimation;//旋转动画
    AnimationSet upAnimationSet;//由向上平移+旋转组成的动画集合
    AnimationSet downAnimationSet;//由向下平移+旋转组成的动画集合
    CurveHeadLoadingView curveHeadLoadingView;
    /**
     * The listener is attached to the two translate animations, not to the sets. Any end other
     * than the fall is treated as the rise finishing, which starts the next fall.
     */
    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // When the fall finishes, this notifies the loading view, switches the picture, then
            // starts the rise; the loop continues only through these restarts.
            if(animation == moveDownAnimation){
                curveHeadLoadingView.onFruitLanded();
                showNextImage();
                imageView.setAnimation(upAnimationSet);
                upAnimationSet.start();
            }else{
                imageView.setAnimation(downAnimationSet);
                downAnimationSet.start();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
    private OnViewAnimEndListener viewAnimEndListener;

    public FruitView(Context context) {
        super(context);
        initView(context);

    }

    public FruitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FruitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    void initView(Context context){

        // The layout is inflated directly into this FrameLayout, so no addView call is needed.
        View view = LayoutInflater.from(context).inflate(R.layout.view_fruit_loading, this);
        this.context = context;
        imageView = (ImageView) view.findViewById(R.id.view_fruit_image);

        imageView.setImageResource(imageResIds[1]);
        curveHeadLoadingView = (CurveHeadLoadingView) view.findViewById(R.id.curheadloadingview);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The loading view gets LinearLayout params with a top margin of 100.
        layoutParams.setMargins(0,100,0,0);
        curveHeadLoadingView.setLayoutParams(layoutParams);
    }

    /**
     * 动画结束回调事件
     */
    public interface OnViewAnimEndListener{
        void onAnimEnd();
    }

    public void setOnViewAnimEndListener(OnViewAnimEndListener listener){
        viewAnimEndListener = listener;
    }


    /**
     * 切换到下一张图片
     */
    public void showNextImage(){
        imageView.clearAnimation();
        if(firstFrame){
            currentIndex = 2;
            firstFrame = false;//第一帧时切换到index = 2的图片
        }else {
            // The index wraps around the four ids. After the first jump to 2, the order runs 3, 0,
            // 1, 2, and so on.
            currentIndex = (currentIndex == imageResIds.length-1) ? 0 : currentIndex+1;
        }
        imageView.setImageResource(imageResIds[currentIndex]);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);//需要先调用系统的onMeasure方法才能获取到宽高
        // Example: an image 40 px tall and a loading view 60 px tall give 40 + 100 + 60 = 200 px.
        // The width follows the loading view alone.
        setMeasuredDimension(curveHeadLoadingView.getMeasuredWidth(),//将该FrameLayout的高度设为小图片高度、小图片向下平移的距离与加载控件高度之和
                imageView.getMeasuredHeight()+translateDistance+curveHeadLoadingView.getMeasuredHeight());
        // Runs on the first measure pass only, creating the animation objects and starting the fall.
        if (downAnimationSet == null) {
            initAnimations();
        }
    }

    /**
     * 初始化动画所需的各个对象
     */
    void initAnimations(){
        // Offsets are in pixels relative to the image's position: 0 to 100 going down and 100 to 0
        // going up. fillAfter holds the image at the end point until the next set starts.
        moveDownAnimation = new TranslateAnimation(0,0,0,translateDistance);
        moveDownAnimation.setDuration(animationDuration);
        moveDownAnimation.setFillAfter(true);
        moveUpAnimation = new TranslateAnimation(0,0,translateDistance,0);
        moveUpAnimation.setDuration(animationDuration);
        moveUpAnimation.setFillAfter(true);
        // A single rotation, one full turn about the image centre, is added to both sets.
        rotateAnimation = new RotateAnimation(0,360,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setDuration(animationDuration);
        // 旋转+向下平移
        downAnimationSet = new AnimationSet(true);
        downAnimationSet.addAnimation(rotateAnimation);
        downAnimationSet.addAnimation(moveDownAnimation);
        // 旋转+向上平移
        upAnimationSet = new AnimationSet(true);
        upAnimationSet.addAnimation(rotateAnimation);
        upAnimationSet.addAnimation(moveUpAnimation);
        moveDownAnimation.setAnimationListener(animationListener);
        moveUpAnimation.setAnimationListener(animationListener);
        imageView.setAnimation(downAnimationSet);
        upAnimationSet.setInterpolator(context,android.R.anim.decelerate_interpolator);
        downAnimationSet.setInterpolator(context,android.R.anim.accelerate_interpolator);//由慢到快
        downAnimationSet.start();
    }

    /**
     * 对外提供的开始和停止动画方法
     */
    public void startAnimation(){
        // This replays the fall from the top, and the listener chain resumes the loop. The sets
        // exist only after the first measure pass.
        imageView.startAnimation(downAnimationSet);
    }
    public void cancelAnimation(){
        // Cancels both sets, which covers whichever phase is running.
        downAnimationSet.cancel();
        upAnimationSet.cancel();
    }

}
