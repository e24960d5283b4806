// Stands in for Android-PickerView's OptionsPickerBuilder (com.bigkoo.pickerview, not served).
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final PickerOptions o = new PickerOptions();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        o.context = context;
        o.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setSubmitText(String text) { o.textContentConfirm = text; return this; }
    public OptionsPickerBuilder setCancelText(String text) { o.textContentCancel = text; return this; }
    public OptionsPickerBuilder setTitleText(String text) { o.textContentTitle = text; return this; }
    public OptionsPickerBuilder setSubmitColor(int color) { o.textColorConfirm = color; return this; }
    public OptionsPickerBuilder setCancelColor(int color) { o.textColorCancel = color; return this; }
    public OptionsPickerBuilder setTitleColor(int color) { o.textColorTitle = color; return this; }
    public OptionsPickerBuilder setTitleBgColor(int color) { o.bgColorTitle = color; return this; }
    public OptionsPickerBuilder setBgColor(int color) { o.bgColorWheel = color; return this; }
    public OptionsPickerBuilder setSubCalSize(int sp) { o.textSizeSubmitCancel = sp; return this; }
    public OptionsPickerBuilder setTitleSize(int sp) { o.textSizeTitle = sp; return this; }
    public OptionsPickerBuilder setContentTextSize(int sp) { o.textSizeContent = sp; return this; }
    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) { o.cancelable = cancelable; return this; }

    public OptionsPickerBuilder setCyclic(boolean c1, boolean c2, boolean c3) {
        o.cyclic1 = c1; o.cyclic2 = c2; o.cyclic3 = c3;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int o1, int o2, int o3) {
        o.option1 = o1; o.option2 = o2; o.option3 = o3;
        return this;
    }

    /** Labels are not drawn by this picker. */
    public OptionsPickerBuilder isCenterLabel(boolean center) { return this; }

    /** Each wheel starts again at the first item when the one before it changes. */
    public OptionsPickerBuilder isRestoreItem(boolean restore) { return this; }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(o);
    }
}
