/*
 * Shows one app-wide loading dialog with an animated GIF and a progress text, driven through a
 * Handler on the main looper. show rebuilds the dialog for the given context and queues a show
 * message 150 ms later; dismiss drops any queued show, queues a dismiss and cancels the current
 * dialog at once; refreshProgress queues a text update. All dialog state lives in the one
 * singleton, so each show replaces the dialog left by the previous one.
 */
package com.example.marketsynergy.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.example.marketsynergy.base.R;
import com.example.marketsynergy.base.annotation.StatusBarTextColor;

/**
 * 进度加载弹窗
 */
 public  class DownloadProgressingManager {
    /**
     * Message codes handled by DialogHandler; progress text uses the separate literal code 11 in
     * refreshProgress.
     */
    private static final int SHOW_DIALOG = 1;
    private static final int DISMISS_DIALOG = 2;
    private Handler handler;
    private Dialog mDialogDefault;
    private TextView tv_dialog_text;

    private DownloadProgressingManager() {
    }

    /**
     * The holder class creates the instance on first access, relying on class initialization for
     * one shared instance.
     */
    public static DownloadProgressingManager getInstance() {
        return SingletonInstance.INSTANCE;
    }


    /**
     * 初始化弹窗
     */
    private void initDialog(final Context context){
        // The context must be an Activity, because the overridden show casts it to check
        // isFinishing; showing is skipped for a finishing activity, and dismiss only acts when the
        // dialog is showing, so repeated or late dismiss messages do nothing.
        mDialogDefault = new Dialog(context, R.style.base_app_dialog) {
            @Override
            public void show() {
                Activity activity = (Activity) context;
                if(!activity.isFinishing()) {
                    super.show();
                }
            }
            @Override
            public void dismiss() {
                if(isShowing()){
                    super.dismiss();
                }
            }
        };
        mDialogDefault.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // 设置为全屏模式
            Window window = mDialogDefault.getWindow();
            if (window != null) {
                window.getDecorView().setSystemUiVisibility(setFullScreenOption());
                // 设置状态栏为透明色
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(statusBarColor());
                }
                // 清除透明状态栏标志
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // 由窗口绘制系统栏背景
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        View v = LayoutInflater.from(context).inflate(R.layout.view_download_progress_dialog, null);
        ImageView iv_loading = v.findViewById(R.id.iv_loading);
        Glide.with(context).load(R.drawable.icon_loading_gif).asGif().into(iv_loading);
        // tv_dialog_text is replaced on every build, so progress updates go to the most recently
        // created dialog.
        tv_dialog_text = v.findViewById(R.id.tv_dialog_text2);
        mDialogDefault.setContentView(v);
        if(mDialogDefault.getWindow()!=null){
            mDialogDefault.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * Needs show or dismiss to have run first, since they create the handler this posts to; the
     * text is set on the main thread, so background threads can call it.
     */
    public void refreshProgress(String progress){
        Message message = new Message();
        message.what = 11;
        message.obj = progress;
        handler.sendMessage(message);
    }

    /**
     * On API 23 and up with the defaults here (full screen on, black text), this gives
     * LAYOUT_FULLSCREEN | LAYOUT_STABLE | LIGHT_STATUS_BAR, drawing under a transparent status bar
     * with dark icons; below API 23 it returns 0.
     */
    private int setFullScreenOption() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? (isFullScreenEnabled() ?
                // 布局延伸到状态栏下方并保持布局稳定
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        // 设置状态栏文字颜色及图标为深色
                        (statusBarTextColor() == StatusBarTextColor.BLACK ?
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0)) :
                // 设置状态栏文字颜色及图标为深色
                (statusBarTextColor() == StatusBarTextColor.BLACK ?
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0)) : 0;
    }

    private boolean isFullScreenEnabled(){
        return true;
    }

    @StatusBarTextColor
    private int statusBarTextColor(){
        return StatusBarTextColor.BLACK;
    }

    @ColorInt
    private int statusBarColor() {
        return isFullScreenEnabled() ? Color.TRANSPARENT : Color.WHITE;
    }

    private void initHandler() {
        if (handler == null) {
            handler = new DialogHandler(Looper.getMainLooper());
        }
    }

    private static class SingletonInstance {
        private static final DownloadProgressingManager INSTANCE = new DownloadProgressingManager();
    }

    private class DialogHandler extends Handler {
        private DialogHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // A dismiss queued by dismiss() usually finds the field already null, because
            // dismiss() cancels and clears it synchronously.
            if (mDialogDefault == null) return;
            if (msg.what == DISMISS_DIALOG) {
                mDialogDefault.dismiss();
            } else if (msg.what == SHOW_DIALOG) {
                mDialogDefault.show();
            }else if(msg.what ==11){
                tv_dialog_text.setText(msg.obj.toString());
            }
        }

    }

    /**
     * 弹窗显示,默认延迟显示
     */
    public void show(Context context) {
        showDelayed(context,150);
    }

    /**
     * 弹窗显示
     *
     * @param delayTime 延迟显示时间
     */
    private void showDelayed(Context context,long delayTime) {
        initHandler();
        // The previous dialog is dismissed before a new one is built, so the old one is not left
        // on screen.
        if (mDialogDefault != null) {
            mDialogDefault.dismiss();
        }
        initDialog(context);
        handler.sendEmptyMessageDelayed(SHOW_DIALOG, delayTime);
    }

    /**
     * 弹窗消失
     */
    public void dismiss() {
        initHandler();
        handler.removeMessages(SHOW_DIALOG);
        handler.sendEmptyMessage(DISMISS_DIALOG);
        if(mDialogDefault!=null){
            mDialogDefault.cancel();
            mDialogDefault = null;
        }
    }


}
