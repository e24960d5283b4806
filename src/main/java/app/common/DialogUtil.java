/*
 * Builds the app's confirm dialogs from its own layouts and theme. showCustomDialog does the work,
 * and the simpler methods only fix labels and flags before calling it. The showContentDialog
 * taking two listeners instead inflates a separate layout with no title. Each dialog is centred on
 * screen, and each button passes the clicked view to the caller's listener after any dismiss.
 */
package app.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogUtil {
    private static final String TAG = "CMDialogUtil";

    @SuppressWarnings("unused")
    private static PickerManager dialogStore = PickerManager.getInstance();

    /**
     * Only a dialog that is currently showing is dismissed and then cancelled; null or hidden
     * dialogs are ignored.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog.cancel();
        }
    }


    /**
     * Logs the activity's simple class name and its hash, then shows a two-button dialog with the
     * cancel button visible.
     */
    public static void showLogDialog(Activity context, String title,
                                     String content, View.OnClickListener clickListener) {
        String className = context.getClass().getSimpleName();
        int hashCode = className.hashCode();
        LogUtil.debug(TAG, "activityName=" + className + "  hashCode="
                + hashCode);

        showTwoButtonDialog(context, title, content, clickListener, null, true);
    }

    /**
     * Fixes the labels to 确定 and 取消 and passes cancelable as true, so either button and the back
     * key close the dialog.
     */
    public static void showTwoButtonDialog(Activity context, String title, String content, View.OnClickListener okListener, View.OnClickListener cancelListener,
                                           boolean canCancel) {
        String canle = "取消";
        String ok = "确定";
        showCustomDialog(context, title, content, okListener, cancelListener, canCancel, true, ok, canle);
    }

    /**
     * canCancel decides whether the cancel button is shown at all. cancelable decides whether the
     * back key, outside touches and the buttons themselves close the dialog. With cancelable
     * false, the buttons only run their listeners and the dialog stays open.
     */
    public static void showCustomDialog(Activity context, String title,
                                        String content,
                                        final View.OnClickListener okListener,
                                        final View.OnClickListener cancelListener,
                                        boolean canCancel, final boolean cancelable, String ok, String canle) {

        final Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.nomal_dialog, null);

        // Zero offsets and centre gravity place the window in the middle of the screen;
        // onWindowAttributesChanged applies them.
        WindowManager.LayoutParams attributes = dialog.getWindow()
                .getAttributes();
        attributes.x = 0;
        attributes.y = 0;
        attributes.gravity = Gravity.CENTER;
        dialog.onWindowAttributesChanged(attributes);
        dialog.setCanceledOnTouchOutside(true);
        // Must follow setCanceledOnTouchOutside(true), which also marks the dialog cancelable; in
        // this order a false value is the one kept.
        dialog.setCancelable(cancelable);
        TextView dialog_title = (TextView) layout.findViewById(R.id.dialog_title);
        TextView dialog_content = (TextView) layout
                .findViewById(R.id.dialog_content);
        TextView cancel_button = (TextView) layout
                .findViewById(R.id.dialog_cancel_button);
        TextView ok_button = (TextView) layout
                .findViewById(R.id.dialog_ok_button);
        // A cancel label longer than four characters gets smaller text and another background. For
        // example, "其他需求" has four characters and keeps the normal style.
        if ( canle.length() > 4 )
        {
            cancel_button.setTextSize( 11 );
            cancel_button.setBackgroundResource( R.drawable.dialog_cancel_button_nomal );
        }
        // An empty title leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            dialog_title.setText(title);
        }

        ok_button.setText(ok);
        cancel_button.setText(canle);
        dialog_content.setText(content);
        // Hiding cancel leaves a single button, so ok takes the background meant for a lone
        // button.
        if (!canCancel) {
            cancel_button.setVisibility(View.GONE);
            ok_button.setBackgroundResource(R.drawable.dialog_single_ok_button_bg);
        }
        cancel_button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Closes the dialog only when cancelable, then calls the listener if one was
                // given.
                if (cancelable && dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });

        ok_button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (cancelable && dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Uses a different layout with no title and always closes on either button; the back key keeps
     * the Dialog default.
     */
    public static void showContentDialog(Activity context, String content, final View.OnClickListener okListener,
                                         final View.OnClickListener cancelListener) {

        final Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.nomal_dialog_new, null);

        WindowManager.LayoutParams attributes = dialog.getWindow()
                .getAttributes();
        attributes.x = 0;
        attributes.y = 0;
        attributes.gravity = Gravity.CENTER;
        dialog.onWindowAttributesChanged(attributes);
        dialog.setCanceledOnTouchOutside(true);

        TextView dialog_content = (TextView) layout
                .findViewById(R.id.dialog_content);
        TextView cancel_button = (TextView) layout
                .findViewById(R.id.dialog_cancel_button);
        TextView ok_button = (TextView) layout
                .findViewById(R.id.dialog_ok_button);
        dialog_content.setText(content);
        cancel_button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });

        ok_button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * A titled dialog: confirm calls okListener, cancel only closes it.
     */
    public static void showContentDialog(Activity context, String title, String content,
                                         View.OnClickListener okListener) {
        showTwoButtonDialog(context, title, content, okListener, null, true);
    }

    /**
     * A titled dialog offering two choices; either one closes it and calls its listener.
     */
    public static void showChoiceDialog(Activity context, String title, View.OnClickListener first,
                                        View.OnClickListener second) {
        // Passes an empty content string, so only the title and two buttons carry text. first is
        // bound to the ok button and second to the cancel button.
        showCustomDialog(context, title, "", first, second, true, true, "市场需求", "其他需求");
    }

}
