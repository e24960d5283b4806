/*
 * Displays an image too large to decode whole by decoding only the strip that is visible, scaled
 * so the image width fills the view width. setImage builds a BitmapRegionDecoder and requests
 * layout. onMeasure then sets the scale, the first visible rectangle at the top of the image and a
 * power-of-two sample size, and onDraw decodes that rectangle on every draw. Vertical drags move
 * visibleRect directly, while flings run through a Scroller that computeScroll reads each frame,
 * and both keep the rectangle inside the image height. The view is its own touch listener, so
 * every event goes to the GestureDetector.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

public class BigImageView extends View implements GestureDetector.OnGestureListener, View.OnTouchListener {
    private GestureDetector gestureDetector;
    private OnImageScrollListener scrollListener;
    private Scroller scroller;
    BitmapRegionDecoder regionDecoder;
    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    //图像的宽-高
    int imageWidth, imageHeight;
    //屏幕可视区域的大小
    int viewHeight, viewWidth;
    //屏幕的比例
    float scale;
    //图像中的可视区域
    Rect visibleRect = new Rect();

    Bitmap bitmap = null;

    public BigImageView(Context context) {
        this(context, null);
    }

    public BigImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, this);
        setOnTouchListener(this);
        scroller = new Scroller(context);
    }

    public void setImage(InputStream is) {
        // The image size is read from the region decoder, which reads the stream only once.
        decodeOptions.inJustDecodeBounds = true;
        // If creating the decoder throws, the failure is only printed and regionDecoder keeps its
        // previous value; with no earlier image, onMeasure and onDraw return early and nothing is
        // drawn.
        try {
            regionDecoder = BitmapRegionDecoder.newInstance(is, false);
            imageWidth = regionDecoder.getWidth();
            imageHeight = regionDecoder.getHeight();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // inMutable lets onDraw pass the previous bitmap back as inBitmap for reuse, and RGB_565
        // uses two bytes per pixel.
        decodeOptions.inMutable = true;
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        decodeOptions.inJustDecodeBounds = false;
        // Triggers onMeasure, which derives the scale and the visible rectangle from the new image
        // size.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        if (regionDecoder == null) return;
        //配置初始可见区域
        visibleRect.left = 0;
        visibleRect.top = 0;
        //视图宽度对应图像的矩形区域的宽度
        visibleRect.right = imageWidth;
        //计算出当前视图要缩放的比例
        scale = viewWidth * 1.0f / visibleRect.right;
        //按照相同的比例配置可视高度
        visibleRect.bottom = (int) (viewHeight / scale);
        //图片缩放比
        float sampleSize = 1 / scale;
        // Example: a 3000-pixel-wide image in a 1080x1920 view gives scale 0.36, a visible
        // rectangle of 3000x5333 and 1/scale of 2.78, and highestOneBit(2) gives inSampleSize 2.
        // An image narrower than the view gives a scale above 1 and inSampleSize 1.
        if (sampleSize > 1) {
            decodeOptions.inSampleSize = Integer.highestOneBit((int) sampleSize);
        } else {
            decodeOptions.inSampleSize = 1;
        }
    }

    /**
     * Starts at 2 once both dimensions exceed the request, then doubles while both would still
     * exceed it. Example: 4000x3000 with a 1000x1000 request tries 2 (2000x1500) and then 4, where
     * 1000 is no longer above 1000, so it returns 4.
     */
    private static int calculateSampleSize(int imageWidth, int imageHeight, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (imageWidth > reqWidth && imageHeight > reqHeight) {
            inSampleSize = 2;
            while (imageWidth / inSampleSize > reqWidth && imageHeight / inSampleSize > reqHeight) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (regionDecoder == null) return;
        // Hands the previous frame's bitmap to the decoder as its target so it can be reused.
        decodeOptions.inBitmap = bitmap;
        bitmap = regionDecoder.decodeRegion(visibleRect, decodeOptions);

        Matrix matrix = new Matrix();
        // The region was decoded at 1/inSampleSize, so scaling by scale*inSampleSize restores the
        // view width: 1500 decoded pixels * 0.36 * 2 = 1080.
        matrix.setScale(scale * decodeOptions.inSampleSize, scale * decodeOptions.inSampleSize);
        canvas.drawBitmap(bitmap, matrix, null);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        // Returning true for the down event lets the touch listener claim the gesture, so later
        // moves reach onScroll and onFling.
        return true;
    }

    /**
     * distanceY is the previous finger position minus the current one, so dragging up gives a
     * positive value that moves the rectangle further down the image.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        //处理点击后上下滑动
        visibleRect.offset(0, (int) distanceY);
        //可视区域的上下边界回距
        if (visibleRect.bottom > imageHeight) {
            // Pins the rectangle to the image bottom and keeps its height of viewHeight/scale.
            visibleRect.bottom = imageHeight;
            visibleRect.top = imageHeight - (int) (viewHeight / scale);
        }
        //上下限制
        if (visibleRect.top < 0) {
            // This clamp runs second, so an image shorter than the rectangle ends up with top 0.
            visibleRect.top = 0;
            visibleRect.bottom = (int) (viewHeight / scale);
        }
        // The listener gets the raw distanceY, even when clamping held the rectangle in place.
        scrollListener.getDistanceY(distanceY);
        invalidate();
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * velocityY is negated because an upward fling has negative velocity but must move the
     * rectangle down. The y range runs from 0 to the last top at which the rectangle still fits in
     * the image.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        //惯性滑动 来源于scroller fling 惯性滑动
        scroller.fling(0, visibleRect.top, 0, (int) -velocityY, 0, 0, 0, imageHeight - (int) (viewHeight / scale));
        // Each draw pass calls computeScroll, which advances the fling.
        invalidate();
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) {
            return;
        } else {
            if (scroller.computeScrollOffset()) {
                // Only top comes from the scroller; bottom is recomputed to keep the visible
                // height, and invalidate asks for the next frame until the fling ends.
                visibleRect.top = scroller.getCurrY();
                visibleRect.bottom = visibleRect.top + (int) (viewHeight / scale);
                invalidate();
            }
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void setOnImageScrollListener(OnImageScrollListener listener) {
        scrollListener = listener;
    }

    public interface OnImageScrollListener {
        /**
         * Receives the distanceY of each scroll step in pixels, as GestureDetector reports it.
         */
        void getDistanceY(float y);
    }
}
