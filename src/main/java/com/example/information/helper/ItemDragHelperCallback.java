/*
 * Configures ItemTouchHelper so list items can be dragged but never swiped, and since long-press
 * drag is off, a drag has to be started from code. Grid and staggered-grid layouts allow moves in
 * four directions, while any other layout allows only up and down. A move is refused when the two
 * items have different view types; otherwise it is passed to the adapter if the adapter implements
 * OnItemMoveListener. View holders that implement OnDragVHListener are told when a drag starts and
 * when the item is released, so they can change how they look.
 */
package com.example.information.helper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ItemDragHelperCallback extends ItemTouchHelper.Callback
{
    @Override
    public boolean isLongPressDragEnabled()
    {
        //不支持长按拖拽
        return false;
    }
    
    @Override
    public boolean isItemViewSwipeEnabled()
    {
        //不支持滑动
        return false;
    }
    
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Grid cells have neighbours on all sides, so here an item can be dragged left and right
        // as well as up and down.
        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager)
        {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
        else
        {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }
    
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target)
    {
        // Returning false keeps the dragged item where it is, so an item cannot trade places with
        // an item of another view type.
        if (source.getItemViewType() != target.getItemViewType())
        {
            return false;
        }
        
        if (recyclerView.getAdapter() instanceof OnItemMoveListener)
        {
            OnItemMoveListener onItemMoveListener = (OnItemMoveListener) recyclerView.getAdapter();
            // Both positions are adapter positions: the dragged holder and the holder it is over.
            // The listener does the reordering, and returning true tells ItemTouchHelper that the
            // move took place.
            onItemMoveListener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }
    
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
    {
    }
    
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState)
    {
        // Swipe flags are zero, so any state other than idle here is a drag that has just begun.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE)
        {
            if (viewHolder instanceof OnDragVHListener)
            {
                OnDragVHListener onDragVHItemListener = (OnDragVHListener) viewHolder;
                onDragVHItemListener.onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }
    
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        // clearView runs once the item is dropped and settled, which pairs onItemFinish with the
        // earlier onItemSelected.
        if (viewHolder instanceof OnDragVHListener)
        {
            OnDragVHListener onDragVHItemListener = (OnDragVHListener) viewHolder;
            onDragVHItemListener.onItemFinish();
        }
        super.clearView(recyclerView, viewHolder);
    }
}
