/*
 * Callbacks a dragged view holder gets at drag start and end.
 */
package com.example.information.helper;

public interface OnDragVHListener
{
    /**
     * Item被选中时触发
     */
    void onItemSelected();
    
    /**
     * Item拖拽结束后触发
     */
    void onItemFinish();
}
