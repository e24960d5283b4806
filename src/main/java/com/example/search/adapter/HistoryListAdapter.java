/*
 * Lists past search terms followed by one extra row that clears them. getItemCount adds one to the
 * history size, getItemViewType marks the final position as the clear row, and onCreateViewHolder
 * inflates the matching layout and holder. Taps are passed on through DateListener: a term row
 * hands over its text and the clear row calls setDelSearchList. setDateListener must therefore be
 * called before any row can be tapped.
 */
package com.example.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.R;

import zjn.com.net.model.response.SearchHistoryListResult;

public class HistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * Holds the terms returned by getData(); it must be non-null, since getItemCount reads it
     * without a check.
     */
    private SearchHistoryListResult mlist;
    private final LayoutInflater inflater;
    private static final int ITEM_TYPE_ONE = 1;// 搜索记录
    private static final int ITEM_TYPE_TWO = 2;// 删除搜索记录

    public HistoryListAdapter(Context context, SearchHistoryListResult list) {
        this.mContext = context;
        this.mlist = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two declared types are expected; any other value returns null.
        switch (viewType) {
            case ITEM_TYPE_ONE:
                return new ViewNormalHolder(inflater.inflate(R.layout.item_history_content, parent, false));
            case ITEM_TYPE_TWO:
                return new ViewNormalHolderTwo(inflater.inflate(R.layout.item_history_del, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewNormalHolder) {
            ((ViewNormalHolder) viewHolder).bindView(position, mlist);
        } else if (viewHolder instanceof ViewNormalHolderTwo) {
            ((ViewNormalHolderTwo) viewHolder).bindView(position, mlist);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the number of terms, for the trailing clear row; with no history there is
        // still one row, the clear row alone.
        return mlist.getData().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 terms the count is 4, so positions 0 to 2 are term rows and position 3, where 3 +
        // 1 equals 4, is the clear row.
        boolean lastPosition = getItemCount() == position + 1;

        if (position + 1 != getItemCount() && !lastPosition) {
            return ITEM_TYPE_ONE;
        }

        return ITEM_TYPE_TWO;
    }


    class ViewNormalHolder extends RecyclerView.ViewHolder {

        TextView tvHistoryText;

        public ViewNormalHolder(View itemView) {
            super(itemView);
            tvHistoryText = (TextView) itemView.findViewById(R.id.tv_history_text);
        }

        void bindView(int position, SearchHistoryListResult list) {
            // Term rows only occur below the data size, so every row typed as a term passes this
            // check.
            if (position < list.getData().size()) {
                tvHistoryText.setText(list.getData().get(position));
            }
            // The listener reads the text shown at tap time instead of capturing a term, so a
            // recycled holder reports the term it currently shows.
            tvHistoryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDateListener.setSearchText(tvHistoryText.getText().toString());
                }
            });
        }
    }

    class ViewNormalHolderTwo extends RecyclerView.ViewHolder {

        TextView tvHistoryText;

        public ViewNormalHolderTwo(View itemView) {
            super(itemView);
            tvHistoryText = (TextView) itemView.findViewById(R.id.tv_history_text_del);
        }

        void bindView(int position, SearchHistoryListResult list) {
            // The clear row needs neither position nor list; it only forwards the tap.
            tvHistoryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDateListener.setDelSearchList();
                }
            });

        }
    }

    /**
     * Receiver for both kinds of row tap; it stays null until setDateListener is called.
     */
    private HistoryListAdapter.DateListener mDateListener;

    public void setDateListener(HistoryListAdapter.DateListener dateListener) {
        this.mDateListener = dateListener;
    }

    /**
     * Callback for the host: setDelSearchList when the clear row is tapped, setSearchText with the
     * tapped term.
     */
    public interface DateListener {
        void setDelSearchList();

        void setSearchText(String text);
    }
}
