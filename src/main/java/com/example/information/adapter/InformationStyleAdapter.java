/*
 * Shows category names as a list in which exactly one entry is highlighted, using a
 * position-to-checked map that the caller supplies and keeps. Each bind sets the name and picks a
 * dark or light text color from that map. A click first reports the name to the registered
 * ItemClickListener, then rewrites the map so only the clicked position is true, then redraws the
 * rows.
 */
package com.example.information.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.information.R;

import zjn.com.net.model.response.InformationClassListResult;

public class InformationStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private InformationClassListResult.DataBean mlist;
    private final LayoutInflater inflater;
    /**
     * Owned by the caller and changed in place on each click, so the caller sees the current
     * selection without a callback.
     */
    private SparseBooleanArray stateCheckedMap;

    public InformationStyleAdapter(Context context, InformationClassListResult.DataBean result, SparseBooleanArray stateCheckedMap) {

        mContext = context;
        mlist = result;
        inflater = LayoutInflater.from(context);
        this.stateCheckedMap = stateCheckedMap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewNormalHolder(inflater.inflate(R.layout.item_information_style, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((ViewNormalHolder) viewHolder).bindView(position, mlist);
    }

    @Override
    public int getItemCount() {
        // One row per private classification.
        return mlist.getPrivateClassifications().size();
    }

    class ViewNormalHolder extends RecyclerView.ViewHolder {
        TextView tvHistoryText;

        public ViewNormalHolder(View itemView) {
            super(itemView);
            tvHistoryText = (TextView) itemView.findViewById(R.id.tv_item_information_style);
        }

        void bindView(final int position, final InformationClassListResult.DataBean mlist) {
            tvHistoryText.setText(mlist.getPrivateClassifications().get(position).getName());
            // SparseBooleanArray returns false for a missing key, so a position with no entry is
            // drawn unchecked.
            if (stateCheckedMap.get(position)) {
                tvHistoryText.setTextColor(mContext.getResources().getColor(R.color.color_text_33));
            } else {
                tvHistoryText.setTextColor(mContext.getResources().getColor(R.color.col_bd));
            }

            tvHistoryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener must be registered through setItemClickListener before any
                    // click, and it runs before the highlight changes.
                    itemClickListener.itemClick(mlist.getPrivateClassifications().get(position).getName());
                    // only the clicked item stays checked
                    for (int i = 0; i < stateCheckedMap.size(); i++) {
                        if (i == position) {
                            stateCheckedMap.put(i, true);
                        } else {
                            stateCheckedMap.put(i, false);
                        }
                    }
                    // Redraws every covered row so the old highlight is cleared along with the new
                    // one being drawn.
                    notifyItemRangeChanged(0, stateCheckedMap.size());
                }
            });
        }

    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void itemClick(String modules);
    }
}
