package com.example.information.helper;

public interface OnItemMoveListener
{
    /**
     * Item交换位置时调用
     * @param fromPosition 起始位置
     * @param toPosition   结束位置
     */
    void onItemMove(int fromPosition, int toPosition);
}
