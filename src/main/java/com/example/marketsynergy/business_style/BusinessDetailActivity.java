/*
 * A full-screen viewer that downloads a fixed image address through Glide to a local file and
 * shows it in a SubsamplingScaleImageView. open() starts it from any Context. When the file is
 * ready, its pixel size is compared with the screen to choose between a long-image mode and a
 * normal zoomable mode.
 */
package com.example.marketsynergy.business_style;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;

import java.io.File;

public class BusinessDetailActivity extends MyBaseActivity {

    private SubsamplingScaleImageView ssiv;

    public static void open(Context mContext) {
        mContext.startActivity(new Intent(mContext, BusinessDetailActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_image;
    }

    @Override
    public void initView() {
        ssiv = (SubsamplingScaleImageView) findViewById(R.id.ssiv);
    }

    @Override
    public void initDate() {
        Glide.with(this).load("http://203.0.113.10/group1/M00/00/0A/rBHwRF_QXpuATB-lAGMCYOnmW20512.png").downloadOnly(new SimpleTarget<File>() {

            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                // Each of these two calls decodes the whole file just to read one dimension of the
                // downloaded image.
                final int w = BitmapFactory.decodeFile(resource.getAbsolutePath()).getWidth();
                final int h = BitmapFactory.decodeFile(resource.getAbsolutePath()).getHeight();
                WindowManager wm = ContextCompat.getSystemService(BusinessDetailActivity.this, WindowManager.class);
                final int width = wm.getDefaultDisplay().getWidth();
                final int height = wm.getDefaultDisplay().getHeight();
                // Integer division: a 1080x5400 image gives 5, while 1080x3000 gives 2 and takes
                // the normal path.
                int dept = h / w;  //长图比例判断
                // Long mode needs both conditions: the image must be at least as tall as the
                // screen and at least 3 times taller than wide; for example 1080x3500 on a 2340 px
                // screen qualifies.
                if (h >= height && dept >= 3) {
                    //加载长图（加载成原图的50%显示）
                    ssiv.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    // The image opens at scale 0.5, with the state's point at the image origin and
                    // orientation 0.
                    ssiv.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(0.5f, new PointF(0, 0), 0));
                } else {//非长图
                    //设置最小缩放类型
                    ssiv.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                    ssiv.setImage(ImageSource.uri(Uri.fromFile(resource)));
                    //设置双击放大的方式
                    ssiv.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER_IMMEDIATE);
                }
            }
        });
    }

}
