/*
 * Shows a single shared loading dialog with an animated image and an optional message. getInstance
 * creates it from the first context passed. showWithMessage then sets its layout, message, cancel
 * behaviour, centring, dim level and status bar, and shows it. dismissIfShowing and dismissDialog
 * close the dialog and clear the shared instance, so the next getInstance builds a new dialog from
 * the context given then.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 带有等待动画效果
 * <p>
 * 继承Dialog，单例进度条dialog
 */
public class LoadingDialog extends Dialog {
    /**
     * Holds the shared dialog; while it is set, getInstance ignores its context argument.
     */
    private static LoadingDialog sInstance;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static LoadingDialog getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LoadingDialog.class) {
                if (sInstance == null) {
                    sInstance = new LoadingDialog(context, R.style.Custom_Progress);
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Restarts the frame animation on each focus change. It needs the layout from
        // showWithMessage to be set and the image background to be an AnimationDrawable.
        ImageView imageView = (ImageView) findViewById(R.id.iv_progress_dialog);
        // 获取ImageView上的动画背景
        AnimationDrawable ani = (AnimationDrawable) imageView.getBackground();
        // 开始动画
        ani.start();
    }

    public void setMessage(CharSequence message) {
        // A null or empty message leaves the current text and visibility as they are. The views
        // exist only after showWithMessage has set the layout.
        if (message != null && message.length() > 0) {
            findViewById(R.id.message).setVisibility(View.VISIBLE);
            TextView txt = (TextView) findViewById(R.id.message);
            txt.setText(message);
            txt.invalidate(); // 重新刷新该控件
        }
    }

    /**
     * Acts on the shared instance rather than on the object it is called on. If getInstance has
     * not run, the first call fails, the catch prints it, and null is returned.
     */
    public LoadingDialog showWithMessage(CharSequence message, boolean cancel, DialogInterface.OnCancelListener listener) {
        try {
            sInstance.setTitle("");
            // The layout is set again on each call, so views from an earlier show are replaced.
            sInstance.setContentView(R.layout.common_progress_dialog);
            if (message == null || message.length() == 0) {
                sInstance.findViewById(R.id.message).setVisibility(View.GONE);
            } else {
                TextView txt = (TextView) sInstance.findViewById(R.id.message);
                txt.setText(message);
            }
            // 按返回键是否取消
            sInstance.setCancelable(cancel);

            sInstance.setCanceledOnTouchOutside(false);

            // 监听返回键处理
            sInstance.setOnCancelListener(listener);

            // 设置居中
            sInstance.getWindow().getAttributes().gravity = Gravity.CENTER;

            // 设置背景层透明度
            WindowManager.LayoutParams lp = sInstance.getWindow().getAttributes();
            // A dim amount of 0.2 gives a light shade behind the dialog.
            lp.dimAmount = 0.2f;
            sInstance.getWindow().setAttributes(lp);

            // 透明状态栏，浅色状态栏图标
            sInstance.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            sInstance.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            sInstance.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sInstance;
    }

    /**
     * 判断对话框是否显示,显示就关闭
     */
    public static void dismissIfShowing(LoadingDialog loadingDlg) {
        // Only the argument's showing state is checked; what gets dismissed and cleared is the
        // shared instance.
        if (loadingDlg != null && loadingDlg.isShowing()) {
            try {
                sInstance.dismiss();
                sInstance.cancel();
                sInstance = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭对话框并释放单例
     */
    public static void dismissDialog(LoadingDialog loading) {
        try {
            // Unlike dismissIfShowing, this closes the shared instance whether or not it is
            // showing.
            if (loading != null && sInstance != null) {
                sInstance.dismiss();
                sInstance.cancel();
                sInstance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
