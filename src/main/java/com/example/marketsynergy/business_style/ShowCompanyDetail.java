/*
 * Shows a company-detail screen with a title and a back action, and offers helpers for fitting an
 * image under the device's OpenGL texture size limit. getOpenglRenderLimitValue reads
 * GL_MAX_TEXTURE_SIZE through a temporary EGL context on API 21 and above, or directly below that
 * level, and falls back to 4096 when the read yields 0. loadImage uses that limit to shrink tall
 * images through Glide, and decodeSampledBitmap rescales the loaded bitmap to the target size. The
 * gesture callbacks all report events as not handled.
 */
package com.example.marketsynergy.business_style;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES10;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import app.common.LogUtil;

public class ShowCompanyDetail extends MyBaseActivity implements GestureDetector.OnGestureListener {

    private TextView tv_common_title_back;
    private TextView tv_common_title;


    @Override
    public int getLayoutId() {
        return R.layout.activity_show_company_detail;
    }

    @Override
    public void initDate() {



    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initView() {
        // The status bar is made translucent with dark icons only from API 23, the level the light
        // status bar flag needs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        tv_common_title = (TextView) findViewById(R.id.tv_common_title);

        tv_common_title_back = (TextView) findViewById(R.id.tv_common_title_back);
        tv_common_title.setText("公司详情");
        tv_common_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Each call queries the driver again; on API 21 and above that means building and tearing down
     * a full EGL context, and loadImage calls this up to four times per tall image.
     */
    public static int getOpenglRenderLimitValue() {

        int mEXCEED_OPENGLRENDER_SIZE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mEXCEED_OPENGLRENDER_SIZE = getOpenglRenderLimitEqualAboveLollipop();
        } else {
            mEXCEED_OPENGLRENDER_SIZE = getOpenglRenderLimitBelowLollipop();
        }
        // A read of 0 means no usable value came back, so 4096 is used instead.
        if (mEXCEED_OPENGLRENDER_SIZE == 0) {
            mEXCEED_OPENGLRENDER_SIZE = 4096;
        }
        return mEXCEED_OPENGLRENDER_SIZE;
    }

    /**
     * 低于API 21，使用传统的方法获取GL_MAX_TEXTURE_SIZE。
     *
     * @see GLES10#GL_MAX_TEXTURE_SIZE
     */
    private static int getOpenglRenderLimitBelowLollipop() {
        // buf starts at 0, so if the query writes nothing the caller falls back to 4096. This path
        // reads from whatever GL context is current on the calling thread.
        int[] buf = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, buf, 0);
        return buf[0];
    }

    /**
     * 高于API 21，使用新的方式获取GL_MAX_TEXTURE_SIZE.
     *
     * @see GLES10#GL_MAX_TEXTURE_SIZE
     */
    private static int getOpenglRenderLimitEqualAboveLollipop() {

        // Initialize an egl
        EGL10 mEgl = (EGL10) EGLContext.getEGL();
        // The display is set up only for this query and is terminated again at the end of the
        // method.
        EGLDisplay mGlDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        mEgl.eglInitialize(mGlDisplay, version);

        // Config attributes: RGB color buffer, level 0, pbuffer surface
        int[] attributes = new int[]{
                12351, 12430,
                12329, 0,
                12339, 1,
                12344
        };

        // Initialize a config
        int[] configsCount = new int[1];
        EGLConfig[] egl10Configs = new EGLConfig[1];
        // Only one config is requested, and that first match is used for both the surface and the
        // context.
        mEgl.eglChooseConfig(mGlDisplay, attributes, egl10Configs, 1, configsCount);
        int numConfigs = configsCount[0];
        EGLConfig eglConfig = egl10Configs[0];

        // Initialize EGL render access with a 64x64 pbuffer and client version 1
        int[] substituteSizeAttributes = new int[]{
                12375, 64,
                12374, 64,
                12344
        };
        int[] attrib_list = new int[]{12440, 1, 12344};

        // The small offscreen surface exists only so a context can be made current, because GL
        // queries need a current context.
        EGLSurface mEGLSurface = mEgl.eglCreatePbufferSurface(mGlDisplay, eglConfig, substituteSizeAttributes);
        EGLContext mEGLContext = mEgl.eglCreateContext(mGlDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);

        mEgl.eglMakeCurrent(mGlDisplay, mEGLSurface, mEGLSurface, mEGLContext);
        int[] onSizeRet = new int[1];
        // Queried while the temporary context is current, so the value comes from this display's
        // GL driver.
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, onSizeRet, 0);

        // Release used resources
        mEgl.eglMakeCurrent(mGlDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        // Unbinding first means neither object is current when it is destroyed; terminate comes
        // last because it tears down the display that owns both.
        mEgl.eglDestroySurface(mGlDisplay, mEGLSurface);
        mEgl.eglDestroyContext(mGlDisplay, mEGLContext);
        mEgl.eglTerminate(mGlDisplay);

        LogUtil.logError("长度："+onSizeRet[0]);
        return onSizeRet[0];
    }

    /**
     * Images taller than the limit are scaled so the height equals the limit and the width keeps
     * the aspect ratio, e.g. width 1080, height 8192 and limit 4096 give 1080*4096/8192 = 540 by
     * 4096. Otherwise Glide loads straight into the view at the requested size.
     */
    public void loadImage(Context context, int src, final ImageView image, int width, int height) {
        if (height > getOpenglRenderLimitValue()) {
            // Integer division truncates, so the scaled width rounds down.
            final int finalWidth = width * getOpenglRenderLimitValue() / height;
            final int finalHeight = getOpenglRenderLimitValue();
            LogUtil.logError("width:" + finalWidth + "height:" + finalHeight + "getOpenglRenderLimitValue():" + getOpenglRenderLimitValue());
            Glide.with(context).load(src).asBitmap().override(finalWidth, finalHeight).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // The loaded bitmap is rescaled again to exactly finalWidth by finalHeight
                    // before it is shown.
                    image.setImageBitmap(decodeSampledBitmap(resource, finalWidth, finalHeight));
                }
            });

        } else {
            Glide.with(context).load(src).override(width, height).into(image);
        }


    }


    /**
     * Scales x and y independently, so the output is exactly width by height even if that changes
     * the aspect ratio; e.g. 1000x2000 to 540x4096 uses factors 0.54 and 2.048. The last argument
     * turns on filtering while scaling.
     */
    public static Bitmap decodeSampledBitmap(Bitmap resource, int width, int height) {
        int rawWidth = resource.getWidth();
        int rawHeight = resource.getHeight();
        Matrix matrix = new Matrix();  // 计算出布局好的拉伸或压缩的比例
        matrix.postScale((float) width / rawWidth, (float) height / rawHeight);
        return Bitmap.createBitmap(resource, 0, 0, rawWidth, rawHeight, matrix, true);
    }

    /**
     * None of the gesture callbacks consume events: the boolean ones all return false and the void
     * ones do nothing.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

}
