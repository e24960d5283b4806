package com.example.marketsynergy.login.learning;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts space on the left, right and bottom of every item, and on top only for position 0. With
 * space = 10, items end up 10 px apart instead of 20.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;//设置间隔大小
    public SpacesItemDecoration(int space) {
        this.space = space;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // Add top margin only for the first item to avoid double space between items
        if (parent.getChildAdapterPosition(view) == 0)
            outRect.top = space;
    }
}
