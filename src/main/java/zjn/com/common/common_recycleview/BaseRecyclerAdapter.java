/*
 * Attaches the click and long-click listeners once per holder in onCreateViewHolder, not on every
 * bind. Subclasses still supply onBindViewHolder and getItemCount.
 */
package zjn.com.common.common_recycleview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's list adapters: a subclass makes the row view (getItemView, called first) and its
 * holder (getViewHolder); clicks on a row go to the listener set with setOnItemListener.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null; clicks then do nothing, and long clicks return false so the default long-press
     * handling goes on.
     */
    private OnRecyclerItemClickListener itemListener;

    public abstract RecyclerView.ViewHolder getViewHolder(View view);

    public abstract View getItemView(int viewType, ViewGroup parent);

    public void setOnItemListener(OnRecyclerItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getItemView(viewType, parent);
        final RecyclerView.ViewHolder holder = getViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because rows can move after creation.
                // NO_POSITION shows up for a removed row or one waiting on a data change, and such
                // taps are dropped.
                if (itemListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemListener.onItemClick(holder.getAdapterPosition(), holder.getItemViewType(), holder, v);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemListener.onItemLongClick(holder.getAdapterPosition(), holder.getItemViewType(), holder, v);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
                return false;
            }
        });
        return holder;
    }
}
