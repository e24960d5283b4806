// Stands in for Android-PickerView's BasePickerView (com.bigkoo.pickerview, not served): a bottom dialog with
// cancel / title / submit on top of a row of wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

public abstract class BasePickerView {
    protected final PickerOptions options;
    private final Dialog dialog;
    private final LinearLayout container;
    private final LinearLayout wheels;
    private final TextView title;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(options.cancelable);
        container = new LinearLayout(options.context);
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(options.context);
        bar.setBackgroundColor(options.bgColorTitle);
        TextView cancel = text(options.textContentCancel, options.textColorCancel, options.textSizeSubmitCancel);
        title = text(options.textContentTitle, options.textColorTitle, options.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(options.textContentConfirm, options.textColorConfirm, options.textSizeSubmitCancel);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        wheels = new LinearLayout(options.context);
        wheels.setBackgroundColor(options.bgColorWheel);
        container.addView(bar);
        container.addView(wheels);
        FrameLayout root = new FrameLayout(options.context);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.picker_view_slide_anim);
        }
        cancel.setOnClickListener(v -> {
            dismiss();
            if (options.cancelListener != null) options.cancelListener.onClick(v);
        });
        submit.setOnClickListener(v -> {
            dismiss();
            onSubmit(v);
        });
    }

    private TextView text(String s, int color, int sp) {
        TextView t = new TextView(options.context);
        t.setText(s);
        t.setTextColor(color);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        int pad = (int) (12 * options.context.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    protected WheelView addWheel(boolean cyclic) {
        WheelView w = new WheelView(options.context);
        w.setTextSize(options.textSizeContent);
        w.setTextColorCenter(options.textColorCenter);
        w.setTextColorOut(options.textColorOut);
        w.setCyclic(cyclic);
        wheels.addView(w, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return w;
    }

    protected abstract void onSubmit(View v);

    public void setTitleText(String text) {
        title.setText(text);
    }

    /**
     * This is never null here, since the constructor always builds a dialog; the library's
     * getDialog gives null unless the picker was built in dialog mode.
     */
    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    /**
     * This always opens the dialog; the library, outside dialog mode, adds the picker to the
     * activity's decor view instead.
     */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
