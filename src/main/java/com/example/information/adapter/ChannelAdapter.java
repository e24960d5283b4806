/*
 * Maps adapter positions onto two caller-owned lists, with the two header rows as offsets.
 * HeaderHolder toggles editMode. ChannelHolder's taps either report one of my channels or move a
 * channel between the lists, then notify the grid and OnClickListener1. Its long press starts an
 * ItemTouchHelper drag, whose moves come back through onItemMove as swaps inside my channels.
 * editMode and both lists are the state shared by the holders and the adapter.
 */
package com.example.information.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.information.R;
import com.example.information.helper.OnDragVHListener;
import com.example.information.helper.OnItemMoveListener;

import java.util.Collections;
import java.util.List;

/**
 * Channel grid: a "我的栏目" header, my channels, a "其他栏目" header, the other channels.
 * Types 1 (mine) and 3 (others) take one cell, the headers 0 and 2 a whole row.
 * In edit mode a tap on one of my channels removes it, a tap on another channel adds it, and a
 * long press on one of my channels starts dragging it. Outside edit mode a tap on one of my
 * channels picks it.
 */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {
    public static final int TYPE_MY_HEADER = 0;
    public static final int TYPE_MY = 1;
    public static final int TYPE_OTHER_HEADER = 2;
    public static final int TYPE_OTHER = 3;

    private final LayoutInflater inflater;
    private final ItemTouchHelper helper;
    /**
     * Held by reference, so removals, additions and swaps made here change the caller's lists too.
     */
    private final List<ChannelEntity> myItems;
    private final List<ChannelEntity> otherItems;
    /**
     * Chooses what a tap on one of my channels does and which text the first header's button
     * shows.
     */
    private boolean editMode;
    private OnClickListener1 onClickListener1;
    private OnMyChannelItemClickListener onMyChannelItemClickListener;

    public ChannelAdapter(Context context, ItemTouchHelper helper, List<ChannelEntity> myItems, List<ChannelEntity> otherItems) {
        this.inflater = LayoutInflater.from(context);
        this.helper = helper;
        this.myItems = myItems;
        this.otherItems = otherItems;
    }

    /**
     * delect gets the id of a channel taken out of my channels, and save gets the id of one added;
     * both run after the lists and the grid have changed.
     */
    public interface OnClickListener1 {
        void delect(int id);

        void save(int id);
    }

    public interface OnMyChannelItemClickListener {
        /** position is the index in my channels. */
        void onItemClick(View v, int position);
    }

    public void setOnClickListener1(OnClickListener1 onClickListener1) {
        this.onClickListener1 = onClickListener1;
    }

    public void setOnMyChannelItemClickListener(OnMyChannelItemClickListener listener) {
        this.onMyChannelItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the first header, 1..n my channels, n+1 the second header, and later
        // positions other channels. Example with 3 mine and 2 others: 1-3 are TYPE_MY, 4 is
        // TYPE_OTHER_HEADER, 5-6 are TYPE_OTHER, and getItemCount gives 7.
        if (position == 0) return TYPE_MY_HEADER;
        if (position <= myItems.size()) return TYPE_MY;
        if (position == myItems.size() + 1) return TYPE_OTHER_HEADER;
        return TYPE_OTHER;
    }

    @Override
    public int getItemCount() {
        // The 2 counts the two header rows.
        return myItems.size() + otherItems.size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MY_HEADER || viewType == TYPE_OTHER_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.item_channel_header, parent, false));
        }
        return new ChannelHolder(inflater.inflate(R.layout.item_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (holder instanceof HeaderHolder) {
            HeaderHolder h = (HeaderHolder) holder;
            h.tvTitle.setText(type == TYPE_MY_HEADER ? "我的栏目" : "其他栏目");
            h.tvEdit.setVisibility(type == TYPE_MY_HEADER ? View.VISIBLE : View.GONE);
            h.tvEdit.setText(editMode ? "完成" : "编辑");
            return;
        }
        ChannelHolder h = (ChannelHolder) holder;
        // Other-channel indexes skip both headers and my channels: position 5 with 3 mine gives 5
        // - 3 - 2 = 0.
        h.tvName.setText(type == TYPE_MY ? myItems.get(position - 1).getName()
                : otherItems.get(position - myItems.size() - 2).getName());
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Both positions must be rows of my channels; each is shifted down by one for the first
        // header.
        Collections.swap(myItems, fromPosition - 1, toPosition - 1);
        notifyItemMoved(fromPosition, toPosition);
    }

    private void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Only position 0 is rebound, which switches its button between 完成 and 编辑; channel rows
        // read editMode when tapped, so they need no rebinding.
        notifyItemChanged(0);
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvEdit;

        HeaderHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_channel_header);
            tvEdit = itemView.findViewById(R.id.tv_channel_edit);
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setEditMode(!editMode);
                }
            });
        }
    }

    class ChannelHolder extends RecyclerView.ViewHolder implements OnDragVHListener {
        TextView tvName;

        ChannelHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_channel);
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the row is being removed or the data changed since layout,
                    // so the tap is dropped.
                    if (position == RecyclerView.NO_POSITION) return;
                    if (getItemViewType() == TYPE_MY) {
                        if (!editMode) {
                            if (onMyChannelItemClickListener != null)
                                onMyChannelItemClickListener.onItemClick(v, position - 1);
                            return;
                        }
                        // Example with 3 mine: tapping position 2 removes index 1 and leaves 2
                        // mine, so the row moves to position 4 (2 + 2), the first other channel
                        // after the second header. It is then changed so it is bound again there.
                        ChannelEntity item = myItems.remove(position - 1);
                        otherItems.add(0, item);
                        notifyItemMoved(position, myItems.size() + 2);
                        notifyItemChanged(myItems.size() + 2);
                        if (onClickListener1 != null) onClickListener1.delect(item.getId());
                    } else {
                        // The index is taken before myItems grows. Example with 2 mine: position 4
                        // gives other index 0; after the add there are 3 mine, so the row moves to
                        // position 3, the last of my channels.
                        ChannelEntity item = otherItems.remove(position - myItems.size() - 2);
                        myItems.add(item);
                        notifyItemMoved(position, myItems.size());
                        notifyItemChanged(myItems.size());
                        if (onClickListener1 != null) onClickListener1.save(item.getId());
                    }
                }
            });
            tvName.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only my channels can be dragged; returning false leaves a long press on
                    // other rows unhandled.
                    if (getItemViewType() != TYPE_MY) return false;
                    // A long press outside edit mode also turns edit mode on.
                    if (!editMode) setEditMode(true);
                    helper.startDrag(ChannelHolder.this);
                    return true;
                }
            });
        }

        @Override
        public void onItemSelected() {
            // The name stays selected while the drag lasts, and onItemFinish clears it.
            tvName.setSelected(true);
        }

        @Override
        public void onItemFinish() {
            tvName.setSelected(false);
        }
    }
}
