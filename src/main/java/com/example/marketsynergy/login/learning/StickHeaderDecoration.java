/*
 * Draws time-group headers for a RecyclerViewAdapter list and keeps the current group's header
 * pinned at the top. getItemOffsets reserves a header-height gap above each group's first item and
 * 1px above the others. onDraw paints the header band and title into the gap, or a 1px divider.
 * onDrawOver then paints the pinned header for the first visible item, sliding it upward as the
 * next group's first item approaches. All three methods act only when the adapter is a
 * RecyclerViewAdapter, and onDrawOver expects a LinearLayoutManager.
 */
package com.example.marketsynergy.login.learning;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;

/**
 * 分组标题吸顶装饰
 */
@SuppressWarnings("deprecation")
public class StickHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Height of the gap reserved above each group's first item: 40dp converted to pixels.
     */
    private int mItemHeaderHeight;//标题高度
    private Paint mItemHeaderPaint;//标题画笔
    private Paint mTextPaint;//字体画笔
    private Paint mLinePaint;//划线画笔
    private int mTextPaddingLeft;//字体左边距
    /**
     * Reused to measure the title text; its height is used to centre the text vertically in the
     * header band.
     */
    private Rect mTextRect;//字体区域

    public StickHeaderDecoration(Context context) {

        mItemHeaderHeight = dp2px(context, 40);
        mTextPaddingLeft = dp2px(context, 6);

        mTextRect = new Rect();

        mItemHeaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mItemHeaderPaint.setColor(Color.WHITE);//设置标题背景色

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // setTextSize takes pixels here, so unlike the header height, this size does not scale
        // with screen density.
        mTextPaint.setTextSize(38);
        mTextPaint.setColor(context.getResources().getColor(R.color.col_bd9));

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(context.getResources().getColor(R.color.col_bd_new2));
        //设置线的颜色
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only this adapter provides the grouping, so any other adapter, or none, leaves the list
        // undecorated.
        if(parent.getAdapter() instanceof RecyclerViewAdapter) {
            RecyclerViewAdapter adapter = (RecyclerViewAdapter) parent.getAdapter();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildLayoutPosition(child);
                boolean isItemHeader = adapter.isItemHeader(position);

                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                String temp;
                if (isItemHeader) {
                    // The header fills the gap getItemOffsets reserved above the child, from the
                    // child's top minus the header height down to the child's top.
                    c.drawRect(left, child.getTop() - mItemHeaderHeight, right, child.getTop(), mItemHeaderPaint);
                    mTextPaint.getTextBounds(adapter.getGroupName(position), 0, adapter.getGroupName(position).length(), mTextRect);
                    temp=adapter.getGroupName(position);
                    // The baseline sits at the band's middle plus half the text height. Example:
                    // header height 120, child top 300 and text height 30 give a band from 180 to
                    // 300 and a baseline at 180 + 60 + 15 = 255.
                    c.drawText(temp, left + mTextPaddingLeft, child.getTop() - mItemHeaderHeight + mItemHeaderHeight / 2 + mTextRect.height() / 2, mTextPaint);
                } else {
                    // Non-header items get a 1px divider that exactly fills their 1px offset.
                    c.drawRect(left, child.getTop() - 1, right, child.getTop(), mLinePaint);
                }

            }

        }

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if(parent.getAdapter() instanceof RecyclerViewAdapter) {
            RecyclerViewAdapter adapter = (RecyclerViewAdapter) parent.getAdapter();
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            // The pinned header always shows the group of the first visible item.
            int position = layoutManager.findFirstVisibleItemPosition();
            if (position == RecyclerView.NO_POSITION) return;
            View child = parent.findViewHolderForAdapterPosition(position).itemView;
            // Checks whether the next item starts a new group, which decides whether the pinned
            // header must be pushed up.
            boolean isItemHeader = adapter.isItemHeader(position + 1);

            int top = parent.getPaddingTop();
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            if (isItemHeader) {
                // Once the first item's bottom is above the header height, the band's bottom
                // follows it and the text rises by the difference. Example: height 120 and child
                // bottom 80 give imdex 80, a band bottom at top + 80 and text drawn 40 pixels
                // higher.
                int imdex = Math.min(mItemHeaderHeight, child.getBottom());
                c.drawRect(left, child.getTop() + top - mItemHeaderHeight, right, top + imdex, mItemHeaderPaint);
                mTextPaint.getTextBounds(adapter.getGroupName(position), 0, adapter.getGroupName(position).length(), mTextRect);
                c.drawText(adapter.getGroupName(position), left + mTextPaddingLeft, top + mItemHeaderHeight / 2 + mTextRect.height() / 2 - (mItemHeaderHeight - imdex), mTextPaint);
            } else {
                // Within a group, a full-height band is pinned at the top padding.
                c.drawRect(left, top, right, top + mItemHeaderHeight, mItemHeaderPaint);
                mTextPaint.getTextBounds(adapter.getGroupName(position), 0, adapter.getGroupName(position).length(), mTextRect);
                c.drawText(adapter.getGroupName(position), left + mTextPaddingLeft, top + mItemHeaderHeight / 2 + mTextRect.height() / 2, mTextPaint);
            }
            c.save();

        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(parent.getAdapter() instanceof RecyclerViewAdapter) {
            RecyclerViewAdapter adapter = (RecyclerViewAdapter) parent.getAdapter();
            int position = parent.getChildLayoutPosition(view);
            if (adapter.isItemHeader(position)) {
                // Must agree with onDraw: a full header height for a group's first item, otherwise
                // 1px for the divider.
                outRect.top = mItemHeaderHeight;//间隙的大小
            } else {
                outRect.top = 1;
            }
        }
    }

    private int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel; e.g. density 3 turns 40dp into 120.5, which
        // becomes 120.
        return (int) (dp * scale + 0.5f);
    }
}
