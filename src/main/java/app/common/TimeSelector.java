package app.common;

import android.app.Activity;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One date picker (year, month, day) for the whole app: bind it to a TextView, then show it; the
 * picked date is written into that TextView as yyyy-MM-dd.
 */
public class TimeSelector {
    private static final TimeSelector instance = new TimeSelector();
    private TimePickerView pickerView;

    public static TimeSelector getInstance() {
        return instance;
    }

    public void bind(Activity activity, TextView textView) {
        pickerView = new TimePickerBuilder(activity, (date, v) ->
                textView.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date)))
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
    }

    public void show() {
        pickerView.show();
    }
}
