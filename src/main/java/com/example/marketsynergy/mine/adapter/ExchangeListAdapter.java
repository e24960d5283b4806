/*
 * Shows a list of exchange records as RecyclerView rows, each with a thumbnail, title, exchange
 * count, creation date and shipping status. getItemView inflates the row layout, getViewHolder
 * wraps it in a ViewNormalHolder that looks up its child views once, and onBindViewHolder passes
 * the position and the list to bindView to fill them. The adapter keeps the caller's list by
 * reference rather than copying it, so changes to that list appear once the adapter is notified.
 */
package com.example.marketsynergy.mine.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.marketsynergy.R;

import java.util.List;

import app.common.RoundedCornersTransformation;
import zjn.com.common.common_recycleview.BaseRecyclerAdapter;
import zjn.com.net.model.response.ExchangeListResult;

public class ExchangeListAdapter extends BaseRecyclerAdapter {
    private Context mContext;
    /**
     * May be null; getItemCount then reports zero rows, so no row is bound.
     */
    private List<ExchangeListResult.DataBean.ListBean> mlist;
    public ExchangeListAdapter(Context mContext, List<ExchangeListResult.DataBean.ListBean> mlist) {
        this.mContext = mContext;
        this.mlist = mlist;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewNormalHolder(view);
    }

    @Override
    public View getItemView(int i, ViewGroup viewGroup) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView without adding it to the parent here.
        return LayoutInflater.from(mContext).inflate(R.layout.item_exchange, viewGroup,false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        ((ViewNormalHolder) viewHolder).bindView(i,mlist);
    }

    @Override
    public int getItemCount() {
        if (mlist != null) {
            return mlist.size();
        }
        return 0;
    }

    class ViewNormalHolder extends RecyclerView.ViewHolder {
        ImageView iv_item_exchange;
        TextView tv_item_exchange_title, tv_item_exchange_num, tv_item_exchange_time,tv_item_exchange_status;
        public ViewNormalHolder(View itemView){
            super(itemView);
            iv_item_exchange=itemView.findViewById(R.id.iv_item_exchange);
            tv_item_exchange_title=itemView.findViewById(R.id.tv_item_exchange_title);
            tv_item_exchange_num=itemView.findViewById(R.id.tv_item_exchange_num);
            tv_item_exchange_time=itemView.findViewById(R.id.tv_item_exchange_time);
            tv_item_exchange_status=itemView.findViewById(R.id.tv_item_exchange_status);
        }
        void bindView(final int position, List<ExchangeListResult.DataBean.ListBean> list) {
            // Logs the full image address built from the item's location path before loading it.
            Log.e("s:","http://203.0.113.10/"+list.get(position).getLocationUrl());
            // The image URL is the fixed host prefix plus the item's location path. The
            // placeholder shows until Glide finishes, and the rounded-corner transform is given a
            // radius of 0.
            Glide.with(mContext)
                    .load(Uri.parse( "http://203.0.113.10/"+ list.get(position).getLocationUrl()))
                    .placeholder(R.mipmap.icon_default_xiaotu)
                    .transform(new RoundedCornersTransformation(mContext, 0))
                    .into(iv_item_exchange);
            tv_item_exchange_title.setText(list.get(position).getTitle());
            tv_item_exchange_num.setText("兑换数目："+list.get(position).getExchangeNum());
            tv_item_exchange_time.setText(list.get(position).getCreateDate());
            // Status 0 selects the not-shipped label and status 1 the shipped label.
            if(list.get(position).getStatus()==0){
                tv_item_exchange_status.setText("未发货");
            }else if(list.get(position).getStatus()==1){
                tv_item_exchange_status.setText("已发货");
            }
        }
    }
}
