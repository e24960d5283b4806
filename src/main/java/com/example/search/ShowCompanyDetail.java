/*
 * Shows a company detail screen with a fixed title and a back button, and offers static helpers
 * for displaying tall images. loadImage asks getOpenglRenderLimitValue for the device's maximum
 * OpenGL texture size, which picks a query path by API level and falls back to 4096 when the
 * answer is 0. Images taller than that limit are loaded at a reduced size with the width scaled in
 * proportion, then stretched to exact dimensions by decodeSampledBitmap; others go straight into
 * the view.
 */
package com.example.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES10;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.marketsynergy.base.mvp.MyBaseActivity;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import app.common.LogUtil;

public class ShowCompanyDetail extends MyBaseActivity {
    private TextView tv_common_title,tv_common_title_back;
    @Override
    public int getLayoutId() {
        return R.layout.activity_show_company_detail;
    }
    private ImageView iv_show_company_detail1;
    @Override
    public void initView() {
        tv_common_title=findViewById(R.id.tv_common_title);
        tv_common_title_back=findViewById(R.id.tv_common_title_back);
        tv_common_title.setText("公司详情");
        tv_common_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();//在这里结束了activity
            }
        });
        iv_show_company_detail1=findViewById(R.id.iv_show_company_detail);
    }

    @Override
    public void initDate() {
        int myVer = android.os.Build.VERSION.SDK_INT;
    }


    /**
     * 获取可支持的 OpenGL 最大纹理
     */
    public static int getOpenglRenderLimitValue() {
        // Example: on API 21 or later the EGL path runs; if it yields 0, the method returns 4096
        // instead.
        int myVer = Build.VERSION.SDK_INT;
        int limit = myVer >= Build.VERSION_CODES.LOLLIPOP  // 5.0 及以上（SDK >= 21）要用新的方式获取
                ? getOpenglRenderLimitEqualAboveLollipop() : getOpenglRenderLimitBelowLollipop();
        if (limit == 0) {
            limit = 4096;
        }
        return limit;
    }
    // 5.0 以下（SDK < 21）获取 OpenGL 渲染上限
    private static int getOpenglRenderLimitBelowLollipop() {
        // Queries the current GL context on the calling thread; if nothing is written, the
        // zero-initialised slot is returned and the caller's fallback applies.
        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        return maxSize[0];
    }
    // 5.0 及以上（SDK >= 21）获取 OpenGL 渲染上限
    private static int getOpenglRenderLimitEqualAboveLollipop() {
        // Builds a throwaway EGL display, pbuffer surface and context only to make a GL context
        // current for the texture-size query, then tears it all down.
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        egl.eglInitialize(display, version);

        // EGL attribute lists are key/value pairs ending with EGL_NONE.
        int[] configAttributes = {
                EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
                EGL10.EGL_LEVEL, 0,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_NONE
        };

        int[] numConfig = new int[1];
        EGLConfig[] configs = new EGLConfig[1];
        // Only one config is requested, and the first match is the one used for both surface and
        // context.
        egl.eglChooseConfig(display, configAttributes, configs, 1, numConfig);
        int numConfigs = numConfig[0];
        EGLConfig eglConfig = configs[0];

        int[] surfaceAttributes = { 12375, 64, 12374, 64, EGL10.EGL_NONE };
        EGLSurface surface = egl.eglCreatePbufferSurface(display, eglConfig,
                surfaceAttributes);

        // EGL_CONTEXT_CLIENT_VERSION = 1
        int contextAttributes[] = {
                12440, 1, EGL10.EGL_NONE
        };
        EGLContext context = egl.eglCreateContext(display, eglConfig,
                EGL10.EGL_NO_CONTEXT, contextAttributes);
        // A context must be current before glGetIntegerv can return a meaningful value.
        egl.eglMakeCurrent(display, surface, surface, context);

        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);

        // The context is released before the surface and context are destroyed, then the display
        // is terminated.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);
        LogUtil.logError("长度："+maxSize[0]);
        return maxSize[0];
    }

    public static void loadImage(final Context context,int res, final ImageView image, final int width, final int height){
        // Example: width 1080, height 6000, limit 4096 gives finalWidth 1080*4096/6000 = 737
        // (integer division) and finalHeight 4096.
        boolean isLimit=height>getOpenglRenderLimitValue();
        if(isLimit){
            // Multiplying before dividing keeps integer precision when width is smaller than
            // height.
            final int finalWidth=width*getOpenglRenderLimitValue()/height;
            final int finalHeight=getOpenglRenderLimitValue();
            LogUtil.logError("width:"+finalWidth+"height:"+finalHeight+"getOpenglRenderLimitValue():"+getOpenglRenderLimitValue());
            Glide.with(context)
                    .load(res)
                    .asBitmap()
                    .override(finalWidth, finalHeight)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The bitmap Glide hands back is rescaled to exactly the computed
                            // width and height before display.
                            image.setImageBitmap(decodeSampledBitmap(resource, finalWidth, finalHeight));
                        }
                    });
        }else{
            // Within the limit, Glide sizes and sets the image itself.
            Glide.with(context)
                    .load(res)
                    .override(width,height)
                    .into(image);
        }
    }

    /**
     * Scales each axis on its own, so aspect ratio is kept only when the two ratios match; e.g.
     * 1000x2000 to 500x800 gives factors 0.5 and 0.4.
     */
    public static Bitmap decodeSampledBitmap(Bitmap origin, int newWidth, int newHeight) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
        // The final true turns on bitmap filtering for a smoother scaled result.
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }
}
