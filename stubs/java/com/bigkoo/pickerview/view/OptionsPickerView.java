// Stands in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview, not served): up to three linked wheels;
// a change on one wheel refills the ones after it from the lists of the item picked.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView w1, w2, w3;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        w1 = addWheel(options.cyclic1);
        w2 = addWheel(options.cyclic2);
        w3 = addWheel(options.cyclic3);
        w1.setOnItemSelectedListener(i -> {
            fill2(i);
            fill3(i, 0);
        });
        w2.setOnItemSelectedListener(i -> fill3(w1.getCurrentItem(), i));
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items2 = options2Items;
        items3 = options3Items;
        w1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        w2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        w3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        setSelectOptions(options.option1, options.option2, options.option3);
    }

    private void fill2(int o1) {
        if (items2 != null) w2.setAdapter(new ArrayWheelAdapter<>(o1 < items2.size() ? items2.get(o1) : null));
    }

    private void fill3(int o1, int o2) {
        if (items3 != null) {
            List<List<T>> l = o1 < items3.size() ? items3.get(o1) : null;
            w3.setAdapter(new ArrayWheelAdapter<>(l != null && o2 < l.size() ? l.get(o2) : null));
        }
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    /** An index past the end of its list selects that list's first item. */
    public void setSelectOptions(int option1, int option2, int option3) {
        w1.setCurrentItem(option1 <= w1.getMaxValue() ? option1 : 0);
        fill2(w1.getCurrentItem());
        w2.setCurrentItem(option2 <= w2.getMaxValue() ? option2 : 0);
        fill3(w1.getCurrentItem(), w2.getCurrentItem());
        w3.setCurrentItem(option3 <= w3.getMaxValue() ? option3 : 0);
    }

    @Override
    protected void onSubmit(View v) {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(w1.getCurrentItem(), w2.getCurrentItem(), w3.getCurrentItem(), v);
        }
    }
}
