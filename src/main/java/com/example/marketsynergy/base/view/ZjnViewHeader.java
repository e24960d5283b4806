/*
 * A pull-to-refresh header for the SpringView container that shows a frame-by-frame image
 * animation. The constructor builds three AnimationDrawables from resource-id arrays, either the
 * defaults or ones the caller passes in. The first is a one-shot forward pull animation, the
 * second a one-shot reverse pass over the pull frames, and the third a looping refresh animation.
 * getView inflates the layout and sets header_img, so it has to run before any drag or animation
 * callback that uses that image. During a gesture, onDropAnim widens the image with the drag,
 * onLimitDes plays forward or reverse, onStartAnim loops the refresh frames, and onFinishAnim
 * restores the resting frame.
 */
package com.example.marketsynergy.base.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.example.marketsynergy.base.R;
import com.liaoinstan.springview.container.BaseHeader;
import com.liaoinstan.springview.utils.DensityUtil;

public class ZjnViewHeader extends BaseHeader {

    private Context   context;
    private ImageView header_img;
    /**
     * Index 0 of the pull frames is the resting image, which getView and onFinishAnim put back in
     * place.
     */
    private int[]     pullAnimSrcs    = new int[]{R.mipmap.zjn1, R.mipmap.zjn2, R.mipmap.zjn3,
            R.mipmap.zjn4,
            R.mipmap.zjn5};//下拉刷新动画图片组
    private int[]     refreshAnimSrcs = new int[]{R.mipmap.zjn6, R.mipmap.zjn7, R.mipmap
            .zjn8, R.mipmap.zjn9, R.mipmap.zjn10, R.mipmap.zjn11, R.mipmap.zjn12, R.mipmap.zjn13
            , R.mipmap.zjn14, R.mipmap.zjn15, R.mipmap.zjn1, R.mipmap.zjn2, R.mipmap.zjn3, R.mipmap
            .zjn4, R.mipmap.zjn5};//刷新动画图片组

    /**
     * Each animation is built once in the constructor and reused on every gesture, with start()
     * replaying it from its first frame.
     */
    private AnimationDrawable animationPull;       //下拉动画，播完一遍就不播了
    private AnimationDrawable animationPullFan;    //下拉动画，逆播放
    private AnimationDrawable animationRefresh;    //刷新动画，轮询

    public ZjnViewHeader(Context context) {
        this(context, null, null);
    }

    public ZjnViewHeader(Context context, int[] pullAnimSrcs, int[] refreshAnimSrcs) {
        this.context = context;
        if (pullAnimSrcs != null) this.pullAnimSrcs = pullAnimSrcs;
        if (refreshAnimSrcs != null) this.refreshAnimSrcs = refreshAnimSrcs;

        animationPull = new AnimationDrawable();
        animationPullFan = new AnimationDrawable();
        animationRefresh = new AnimationDrawable();
        //下拉
        for (int i = 1; i < this.pullAnimSrcs.length; i++) {
            animationPull.addFrame(ContextCompat.getDrawable(context, this.pullAnimSrcs[i]), 100);
            animationPull.setOneShot(true);
        }
        //下拉回滚（逆播放）
        for (int i = this.pullAnimSrcs.length - 1; i >= 0; i--) {
            animationPullFan.addFrame(ContextCompat.getDrawable(context, this.pullAnimSrcs[i]), 100);
            animationPullFan.setOneShot(true);
        }
        //刷新中
        for (int id : this.refreshAnimSrcs) {
            animationRefresh.addFrame(ContextCompat.getDrawable(context, id), 100);
            animationRefresh.setOneShot(false);
        }
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        // With attachToRoot true, inflate returns viewGroup itself, so the image lookup searches
        // the whole container and not only the inflated layout.
        View view = inflater.inflate(R.layout.elizabeth_item_zjn_2, viewGroup, true);
        header_img = (ImageView) view.findViewById(R.id.elizabeth_im);
        if (pullAnimSrcs != null && pullAnimSrcs.length > 0) {
            header_img.setImageResource(pullAnimSrcs[0]);
        }
        return view;
    }

    @Override
    public void onPreDrag(View rootView) {
    }

    @Override
    public void onDropAnim(View rootView, int dragHeight) {
        int defHeight = DensityUtil.dp2px(45);
        // The product is computed in int before it becomes a float, so the fraction part is
        // dropped: at density 3, defHeight is 135 px, and a 300 px drag on a 1000 px root gives
        // 300*135/1000 = 40 px.
        float proportion = Math.abs(dragHeight) * defHeight / rootView.getMeasuredHeight();
        // A drag larger than the root's height would push the width past 45 dp, so the image keeps
        // its last width instead.
        if (proportion > defHeight) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = header_img.getLayoutParams();
        layoutParams.width = (int) proportion;
        header_img.setLayoutParams(layoutParams);
    }

    @Override
    public void onLimitDes(View rootView, boolean upORdown) {
        Log.e("test", "upORdown:" + upORdown);
        // A false flag plays the forward pull frames and a true flag plays the reversed ones.
        if (!upORdown) {
            header_img.setImageDrawable(animationPull);
            animationPull.start();
        } else {
            header_img.setImageDrawable(animationPullFan);
            animationPullFan.start();
        }
    }

    @Override
    public void onStartAnim() {
        header_img.setImageDrawable(animationRefresh);
        animationRefresh.start();
    }

    @Override
    public void onFinishAnim() {
        // Setting a plain resource replaces the running refresh drawable, so the next pull starts
        // from the resting frame.
        if (pullAnimSrcs != null && pullAnimSrcs.length > 0) {
            header_img.setImageResource(pullAnimSrcs[0]);
        }
    }
}
