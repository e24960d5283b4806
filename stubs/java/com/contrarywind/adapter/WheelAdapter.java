// Stands in for Android-PickerView's WheelAdapter (com.contrarywind, not served).
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
