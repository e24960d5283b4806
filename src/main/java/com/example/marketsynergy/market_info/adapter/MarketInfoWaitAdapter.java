/*
 * Shows market-information entries in a RecyclerView using the item_market_info_wait layout, one
 * row per list entry. getItemView inflates a row and getViewHolder wraps it in a ViewNormalHolder
 * that finds its four text views once. onBindViewHolder passes the position and the adapter's list
 * to bindView, which writes the title, business type name, a budget line and the publish date.
 */
package com.example.marketsynergy.market_info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;

import java.util.List;

import zjn.com.common.common_recycleview.BaseRecyclerAdapter;
import zjn.com.net.model.response.MarketInfoListResult;

public class MarketInfoWaitAdapter extends BaseRecyclerAdapter {
    private Context mContext;
    /**
     * The caller's list is held by reference, not copied. A null list is allowed and counts as
     * zero rows.
     */
    private List<MarketInfoListResult.DataBean.ListBean> mlist;

    public MarketInfoWaitAdapter(Context mContext, List<MarketInfoListResult.DataBean.ListBean> mlist) {
        this.mContext=mContext;
        this.mlist = mlist;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewNormalHolder(view);
    }

    @Override
    public View getItemView(int viewType, ViewGroup viewGroup) {
        // Inflated with a null root, so the returned view is the unattached row root and viewGroup
        // goes unused.
        return LayoutInflater.from(mContext).inflate(R.layout.item_market_info_wait, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((ViewNormalHolder) viewHolder).bindView(position, mlist);
    }

    @Override
    public int getItemCount() {
        // Treating a null list as empty means bindView is only reached when the list exists and
        // has entries.
        if (mlist != null) {
            return mlist.size();
        } else {
            return 0;
        }
    }
    /**
     * Caches the four text views of one row, looked up once when the holder is created.
     */
    class ViewNormalHolder extends RecyclerView.ViewHolder {
        TextView tv_item_market_info_title;
        TextView tv_item_market_info_style;
        TextView tv_item_market_info_yx;
        TextView tv_item_market_info_time;

        public ViewNormalHolder(View view) {
            super(view);
           tv_item_market_info_title=view.findViewById(R.id.tv_item_market_info_title);
            tv_item_market_info_style=view.findViewById(R.id.tv_item_market_info_style);
            tv_item_market_info_yx=view.findViewById(R.id.tv_item_market_info_yx);
            tv_item_market_info_time=view.findViewById(R.id.tv_item_market_info_time);
        }

        /**
         * Only text is set, with no status-based styling, so rows differ only in their values;
         * position must be a valid index into mList.
         */
        void bindView(final int position, final List<MarketInfoListResult.DataBean.ListBean> mList) {
            tv_item_market_info_title.setText(mList.get(position).getTitle());
            tv_item_market_info_style.setText(mList.get(position).getBusiTypeName());
            // The fixed label prefix is concatenated with the intention value; for example,
            // intention 500 reads as the label followed by 500.
            tv_item_market_info_yx.setText("预算金额:"+mList.get(position).getIntention());
            tv_item_market_info_time.setText(mList.get(position).getPubDate());
        }
    }
}
