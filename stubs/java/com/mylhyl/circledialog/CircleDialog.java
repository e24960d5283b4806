// Stand-in for the CircleDialog library (not served): a text dialog with negative/positive buttons.
package com.mylhyl.circledialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class CircleDialog {

    public static class Builder {
        private final Activity activity;
        private CharSequence text;
        private int textColor;
        private String negative, positive;
        private View.OnClickListener negativeListener, positiveListener;
        private float width = 1f;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setText(CharSequence text) { this.text = text; return this; }

        public Builder setTextColor(int color) { this.textColor = color; return this; }

        public Builder setNegative(String label, View.OnClickListener listener) {
            negative = label; negativeListener = listener; return this;
        }

        public Builder setPositive(String label, View.OnClickListener listener) {
            positive = label; positiveListener = listener; return this;
        }

        /** Width as a share of the screen's width. */
        public Builder setWidth(float width) { this.width = width; return this; }

        public AlertDialog show() {
            TextView tv = new TextView(activity);
            tv.setText(text);
            tv.setTextColor(textColor);
            int pad = (int) (24 * activity.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            AlertDialog.Builder b = new AlertDialog.Builder(activity).setView(tv);
            // In this stub both listeners are handed the message TextView as their clicked view,
            // and the platform AlertDialog closes itself after either button.
            if (negative != null) b.setNegativeButton(negative, (d, w) -> { if (negativeListener != null) negativeListener.onClick(tv); });
            if (positive != null) b.setPositiveButton(positive, (d, w) -> { if (positiveListener != null) positiveListener.onClick(tv); });
            AlertDialog dialog = b.show();
            if (dialog.getWindow() != null) {
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * width);
                dialog.getWindow().setAttributes(lp);
            }
            return dialog;
        }
    }
}
