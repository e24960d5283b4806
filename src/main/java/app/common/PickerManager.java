/*
 * Builds a single-column option picker from a list of strings, with one instance shared across
 * callers. Each showX method builds a new picker, rebuilds the shared pickerItems list from the
 * data, and sets the title and initial selection, but does not display it. show() displays the
 * most recently built picker. On confirmation, the chosen item's text goes either, trimmed, into
 * the given TextView or to the DistanceListener.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public class PickerManager {

    private static PickerManager instance;
    /**
     * The most recently built picker; show() needs one of the showX methods to have set it.
     */
    OptionsPickerView pickerView;
    /**
     * Shared by every picker built here and refilled on each build, so a selection resolves its
     * index against the list from the latest build.
     */
    private ArrayList<PickerItem> pickerItems = new ArrayList<>();
    private ArrayList<String> options;

    public static PickerManager getInstance() {
        if (instance == null) {
            synchronized (PickerManager.class) {
                if (instance == null) {
                    instance = new PickerManager();
                }
            }
        }
        return instance;
    }

    private static Activity activity;

    /**
     * 显示选择器，选中的内容设置到textView
     */
    public void showPicker(Context context, List<String> data, TextView textView,
                           String title) {
        pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index of the chosen row in pickerItems; when textView is null,
                // the choice is dropped.
                String content = pickerItems.get(options1).getPickerViewText();
                if (textView != null) {
                    textView.setText(content.trim());
                }
            }
        }).setCancelText("取消").setSubCalSize(15).setTitleSize(15).setSubCalSize(15)
                .setTitleSize(15).setTitleColor(0xFF000000).setSubmitColor(Color.parseColor("#08a1e1"))
                .setCancelColor(Color.parseColor("#08a1e1")).setTitleBgColor(0xFFFFFFFF).setBgColor(0xFFFFFFFF)
                .setContentTextSize(16).isCenterLabel(false).setCyclic(false, false, false)
                .setSelectOptions(1, 1, 1).setOutSideCancelable(false).isRestoreItem(true).build();

        // Clearing before refilling keeps the indexes in step with data: data ["A", "B"] gives
        // items with ids 0 and 1.
        pickerItems.clear();

        for (int i = 0; i < data.size(); i++) {
            // The id is the row's index; the subtitle is null and the extra is a fixed string, and
            // neither is shown.
            pickerItems.add(new PickerItem(i, data.get(i), null, "其他数据"));
        }

        // A single column, so the second and third option lists are null.
        pickerView.setPicker(pickerItems, null, null);
        pickerView.setTitleText(title);
        // Overrides the builder's selection of 1, so the first row starts selected.
        pickerView.setSelectOptions(0);
    }

    /**
     * 显示选择器，自带选中位置
     */
    public void showPickerAt(Context context, List<String> data, TextView textView,
                             String title, int index) {
        pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String content = pickerItems.get(options1).getPickerViewText();
                if (textView != null) {
                    textView.setText(content.trim());
                }
            }
        }).setCancelText("取消").setSubCalSize(15).setTitleSize(15).setSubCalSize(15)
                .setTitleSize(15).setTitleColor(0xFF000000).setSubmitColor(Color.parseColor("#08a1e1"))
                .setCancelColor(Color.parseColor("#08a1e1")).setTitleBgColor(0xFFFFFFFF).setBgColor(0xFFFFFFFF)
                .setContentTextSize(16).isCenterLabel(false).setCyclic(false, false, false)
                .setSelectOptions(1, 1, 1).setOutSideCancelable(false).isRestoreItem(true).build();

        pickerItems.clear();

        for (int i = 0; i < data.size(); i++) {
            pickerItems.add(new PickerItem(i, data.get(i), null, "其他数据"));
        }

        pickerView.setPicker(pickerItems, null, null);
        pickerView.setTitleText(title);
        // index counts from 0 and is the row selected when the picker opens, where the other two
        // methods always select 0.
        pickerView.setSelectOptions(index);
    }

    public interface DistanceListener {

        void getDistanceY(String distance);

    }

    /**
     * Must be set before a choice is confirmed in a picker from showPickerWithCallback. Otherwise
     * the call fails, and the catch only prints the error.
     */
    private DistanceListener distanceListener;

    public void setDistanceListener(DistanceListener distanceListener) {
        this.distanceListener = distanceListener;
    }

    /**
     * 显示选择器，选中的内容通过DistanceListener回调
     */
    public void showPickerWithCallback(Context context, List<String> data,
                                       TextView textView, String title) {
        pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = pickerItems.get(options1).getPickerViewText();
                try {
                    distanceListener.getDistanceY(tx);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setSubCalSize(15).setTitleSize(15).setSubCalSize(15).setTitleSize(15)
                .setTitleColor(0xFF000000).setSubmitColor(Color.parseColor("#08a1e1"))
                .setCancelColor(Color.parseColor("#08a1e1")).setTitleBgColor(0xFFFFFFFF)
                .setBgColor(0xFFFFFFFF).setContentTextSize(16).isCenterLabel(false)
                .setCyclic(false, false, false).setSelectOptions(1, 1, 1)
                .setOutSideCancelable(false).isRestoreItem(true).build();
        pickerItems.clear();
        for (int i = 0; i < data.size(); i++) {
            pickerItems.add(new PickerItem(i, data.get(i), null, "其他数据"));
        }
        pickerView.setPicker(pickerItems, null, null);
        pickerView.setTitleText(title);
        pickerView.setSelectOptions(0);

    }

    /**
     * Displays the picker from the last showX call; it fails if none has been built.
     */
    public void show() {
        pickerView.show();
    }
}
