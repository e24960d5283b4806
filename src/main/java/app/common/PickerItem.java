/*
 * Holds one option for the picker library: an id, display text, a subtitle and an extra string,
 * all changeable through setters. The picker shows only the text, returned by getPickerViewText.
 * PickerManager sets the id to the option's list index and the extra to a fixed string.
 */
package app.common;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 选择器，通用数据类
 */
public class PickerItem implements IPickerViewData {
    private long id; //id值
    private String text; //选择器显示的内容
    private String subtitle; //副标题
    private String extra; //额外的数据

    public PickerItem(long id, String text, String subtitle, String extra) {
        this.id = id;
        this.text = text;
        this.subtitle = subtitle;
        this.extra = extra;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String getPickerViewText() {
        //显示的是文字
        return this.text;
    }
}
