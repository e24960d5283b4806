/*
 * Shows market-information entries in a RecyclerView, one row per list entry, using the
 * item_market_info_already layout. The adapter keeps the caller's context and list. getItemView
 * inflates a row and getViewHolder wraps it in a ViewNormalHolder, which finds the row's views
 * once. onBindViewHolder passes the position and list to bindView, which fills in the title,
 * business type, budget, date, a status tag and a result icon. The tag and icon are chosen from
 * the entry's demand status.
 */
package com.example.marketsynergy.market_info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;

import java.util.List;

import zjn.com.common.common_recycleview.BaseRecyclerAdapter;
import zjn.com.net.model.response.MarketInfoListResult;

public class MarketInfoAlreadyAdapter extends BaseRecyclerAdapter {
    private Context mContext;
    /**
     * The caller's list is stored by reference, not copied, so changes the caller makes to it are
     * what later binds read. A null list is allowed and counts as zero rows.
     */
    private List<MarketInfoListResult.DataBean.ListBean> mlist;

    public MarketInfoAlreadyAdapter(Context mContext, List<MarketInfoListResult.DataBean.ListBean> mlist) {
        this.mContext=mContext;
        this.mlist = mlist;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewNormalHolder(view);
    }

    @Override
    public View getItemView(int viewType, ViewGroup viewGroup) {
        // With a null root, inflate returns the row's own root view without attaching it anywhere,
        // and the viewGroup argument goes unused.
        return LayoutInflater.from(mContext).inflate(R.layout.item_market_info_already, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((ViewNormalHolder) viewHolder).bindView(position, mlist);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so bindView is never asked to index into it.
        if (mlist != null) {
            return mlist.size();
        } else {
            return 0;
        }
    }
    /**
     * Caches the row's five text views and one image view when the holder is created, so rebinding
     * the holder to another position only changes their content.
     */
    class ViewNormalHolder extends RecyclerView.ViewHolder {
        TextView tv_item_market_info_title;
        TextView tv_item_market_info_style;
        TextView tv_item_market_info_yx;
        TextView tv_item_market_info_time;
        TextView tv_item_market_info_already_status;
        ImageView iv_item_market_info_already_result;

        public ViewNormalHolder(View view) {
            super(view);
           tv_item_market_info_title=view.findViewById(R.id.tv_item_market_info_title);
            tv_item_market_info_style=view.findViewById(R.id.tv_item_market_info_style);
            tv_item_market_info_yx=view.findViewById(R.id.tv_item_market_info_yx);
            tv_item_market_info_time=view.findViewById(R.id.tv_item_market_info_time);
            tv_item_market_info_already_status=view.findViewById(R.id.tv_item_market_info_already_status);
            iv_item_market_info_already_result=view.findViewById(R.id.iv_item_market_info_already_result);
        }

        /**
         * Indexes the list passed in, which is the adapter's own list, so position must be below
         * its size.
         */
        void bindView(final int position, final List<MarketInfoListResult.DataBean.ListBean> mList) {
            tv_item_market_info_title.setText(mList.get(position).getTitle());
            tv_item_market_info_style.setText(mList.get(position).getBusiTypeName());
            // The budget line is the fixed label prefix followed by the entry's intention value as
            // a string; for example, intention 500 shows the label then 500.
            tv_item_market_info_yx.setText("预算金额:"+mList.get(position).getIntention());
            tv_item_market_info_time.setText(mList.get(position).getPubDate());
            mList.get(position).getDemandStatus();
            // Demand status 0 and 1 give the tag login-coloured text on the blue image, 4 gives
            // white text on the grey image, and any other value falls to the last branch. For
            // example, status 2 shows the last tag text in white on grey. Every branch sets the
            // text, colour and background, so a recycled row never keeps the previous entry's
            // styling.
            if (mList.get(position).getDemandStatus() == 0) {
               tv_item_market_info_already_status.setText("待处理");
                tv_item_market_info_already_status.setTextColor(mContext.getResources().getColor(R.color.col_login));
                tv_item_market_info_already_status.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_blue));
            }else if (mList.get(position).getDemandStatus() == 1) {
                tv_item_market_info_already_status.setText("进行中");
                tv_item_market_info_already_status.setTextColor(mContext.getResources().getColor(R.color.col_login));
                tv_item_market_info_already_status.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_blue));
            }else if (mList.get(position).getDemandStatus() == 4) {
                tv_item_market_info_already_status.setText("已转发");
                tv_item_market_info_already_status.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_item_market_info_already_status.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_grag));
            }else {
                tv_item_market_info_already_status.setText("已结束");
                tv_item_market_info_already_status.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_item_market_info_already_status.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_grag));
            }
            // The result icon is chosen separately from the tag. Status 2 shows the success image,
            // 3 the fail image and 4 a third image, while any other status hides the icon with
            // GONE so it takes no space. For example, status 3 combines the last tag branch with
            // the fail icon. Each branch sets visibility, so a recycled row cannot keep its old
            // icon.
            if (mList.get(position).getDemandStatus() == 2) {
               iv_item_market_info_already_result.setVisibility(View.VISIBLE);
                iv_item_market_info_already_result.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_project_success));
            }else if (mList.get(position).getDemandStatus() == 3) {
                iv_item_market_info_already_result.setVisibility(View.VISIBLE);
                iv_item_market_info_already_result.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_project_fail));
            }else if (mList.get(position).getDemandStatus() == 4) {
                iv_item_market_info_already_result.setVisibility(View.VISIBLE);
                iv_item_market_info_already_result.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_yzf));
            } else {
               iv_item_market_info_already_result.setVisibility(View.GONE);
            }
        }
    }
}
