/*
 * Lists market-information demands as rows of title, business type, budget, publish date and
 * status badge, and lays shimmering Broccoli placeholders over the text views for a short time
 * after each bind. onBindViewHolder finds or creates one Broccoli per item view, resets it, adds
 * four placeholders, shows them and then calls bindView. bindView posts a per-view delayed task
 * that removes the placeholders 600 ms later. Both maps keyed by item view are exposed through
 * getters, and the constructor's list is held by reference.
 */
package com.example.marketsynergy.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.samlss.broccoli.Broccoli;
import me.samlss.broccoli.BroccoliGradientDrawable;
import me.samlss.broccoli.PlaceholderParameter;

import zjn.com.common.common_recycleview.BaseRecyclerAdapter;
import zjn.com.net.model.response.MarketInfoListNewResult;

public class MarketInfoAlreadyNewAdapter extends BaseRecyclerAdapter {
    /**
     * Shared by all holders. onBindViewHolder sets it to the current view's Broccoli just before
     * bindView reads it, so these two steps must run in that order.
     */
    private Broccoli broccoli;
    /**
     * Holds one delayed placeholder-clearing Runnable per item view, reused across rebinds of that
     * view.
     */
    private Map<View,Runnable> mTaskManager=new HashMap<>();
    /**
     * Holds one Broccoli per item view, so later binds of a recycled view reuse its placeholder
     * set instead of making a new one.
     */
    private Map<View,Broccoli> mViewPlaceholderManager=new HashMap<>();
    private List<MarketInfoListNewResult.DataBean.ListBean> mDataList=new ArrayList<>();
    private Context mContext;
    private List<MarketInfoListNewResult.DataBean.ListBean> mlist;

    public MarketInfoAlreadyNewAdapter(Context mContext, List<MarketInfoListNewResult.DataBean.ListBean> mlist) {
        this.mContext = mContext;
        this.mlist = mlist;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewNormalHolder(view);
    }

    @Override
    public View getItemView(int i, ViewGroup viewGroup) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_market_info_already, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // Looks up this item view's placeholder set and creates and caches one on the view's first
        // bind.
        broccoli = mViewPlaceholderManager.get(viewHolder.itemView);
        if (broccoli == null) {
            broccoli = new Broccoli();
            mViewPlaceholderManager.put(viewHolder.itemView, broccoli);
        }
        // Clears placeholders from the view's earlier bind so the four added below do not pile up
        // on top of them.
        broccoli.removeAllPlaceholders();
        // Each placeholder animates a gradient between two light greys over 1000 ms with linear
        // timing. The same settings repeat for the title, type, budget and time views.
        broccoli.addPlaceholder(
                new PlaceholderParameter.Builder()
                        .setView(((ViewNormalHolder)viewHolder).tv_item_market_info_title)
                        .setDrawable(new BroccoliGradientDrawable(Color.parseColor("#DDDDDD"),
                                Color.parseColor("#CCCCCC"),0, 1000, new LinearInterpolator()))
                        .build()
        );
        broccoli.addPlaceholder(
                new PlaceholderParameter.Builder()
                        .setView(((ViewNormalHolder)viewHolder).tv_item_market_info_style)
                        .setDrawable(new BroccoliGradientDrawable(Color.parseColor("#DDDDDD"),
                                Color.parseColor("#CCCCCC"),0, 1000, new LinearInterpolator()))
                        .build()
        );
        broccoli.addPlaceholder(
                new PlaceholderParameter.Builder()
                        .setView(((ViewNormalHolder)viewHolder).tv_item_market_info_yx)
                        .setDrawable(new BroccoliGradientDrawable(Color.parseColor("#DDDDDD"),
                                Color.parseColor("#CCCCCC"),0, 1000, new LinearInterpolator()))
                        .build()
        );
        broccoli.addPlaceholder(
                new PlaceholderParameter.Builder()
                        .setView(((ViewNormalHolder)viewHolder).tv_item_market_info_time)
                        .setDrawable(new BroccoliGradientDrawable(Color.parseColor("#DDDDDD"),
                                Color.parseColor("#CCCCCC"),0, 1000, new LinearInterpolator()))
                        .build()
        );
        // The placeholders appear before the real text is set, and the delayed task posted in
        // bindView removes them.
        broccoli.show();
        ((ViewNormalHolder) viewHolder).bindView(i,mlist);
    }

    @Override
    public int getItemCount() {
        if (mlist != null) {
            return mlist.size();
        }
        return 0;
    }

    /**
     * Returns the live map, not a copy, so removing an entry makes the next bind of that view
     * build a new task.
     */
    public Map<View, Runnable> getMTaskManager() {
        return mTaskManager;
    }

    /**
     * Returns the live map, so removing an entry makes the next bind of that view create a new
     * Broccoli.
     */
    public Map<View, Broccoli> getmViewPlaceholderManager() {
        return mViewPlaceholderManager;
    }

    class ViewNormalHolder extends RecyclerView.ViewHolder {
        TextView tv_item_market_info_title, tv_item_market_info_style, tv_item_market_info_yx, tv_item_market_info_time, tv_item_market_info_already_status;
        ImageView iv_item_market_info_already_result;
        public ViewNormalHolder(View itemView){
            super(itemView);
            tv_item_market_info_title=itemView.findViewById(R.id.tv_item_market_info_title);
            tv_item_market_info_style=itemView.findViewById(R.id.tv_item_market_info_style);
            tv_item_market_info_yx=itemView.findViewById(R.id.tv_item_market_info_yx);
            tv_item_market_info_time=itemView.findViewById(R.id.tv_item_market_info_time);
            tv_item_market_info_already_status=itemView.findViewById(R.id.tv_item_market_info_already_status);
            iv_item_market_info_already_result=itemView.findViewById(R.id.iv_item_market_info_already_result);
        }
        void bindView(final int position, List<MarketInfoListNewResult.DataBean.ListBean> list) {
            // One delayed task per item view clears the placeholders shortly after binding
            Runnable runnable=null;
            // Reuses the view's cached task if one exists, and otherwise builds and caches it
            // once.
            runnable =mTaskManager.get(itemView);
            // Captures the Broccoli that onBindViewHolder just selected for this view. Each view
            // keeps a single Broccoli in the map, so the captured one still matches on later
            // rebinds that reuse the task.
            final Broccoli finalBroccoli = broccoli;
            if(runnable==null){
                runnable=new Runnable() {
                    @Override
                    public void run() {
                        finalBroccoli.removeAllPlaceholders();
                        if (mDataList.isEmpty()){
                            return;
                        }
                    }
                };
                mTaskManager.put(itemView,runnable);
            }else {
                // Cancels the pending run from the previous bind so the delay restarts from this
                // bind.
                itemView.removeCallbacks(runnable);
            }
            // Placeholders stay for 600 ms after the latest bind. If a view is rebound 400 ms
            // after its last bind, removal moves to 1000 ms after that first bind.
            itemView.postDelayed(runnable,600);

            tv_item_market_info_title.setText(list.get(position).getTitle());
            tv_item_market_info_style.setText(list.get(position).getBusiTypeName());
            // Puts the budget-amount label in front of the intention value.
            tv_item_market_info_yx.setText("预算金额:"+list.get(position).getIntention());
            tv_item_market_info_time.setText(list.get(position).getPubDate());
            // Status 0 and status 1 each get their own label on the blue badge in the login
            // colour. Every other value, including 2 and 3, shows the ended label on the grey
            // badge in white.
            if(list.get(position).getDemandStatus()==0){
                tv_item_market_info_already_status.setText("待处理");
                tv_item_market_info_already_status.setTextColor(mContext.getResources().getColor(R.color.col_login));
                tv_item_market_info_already_status.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_blue));
            }else if(list.get(position).getDemandStatus()==1){
                tv_item_market_info_already_status.setText("进行中");
                tv_item_market_info_already_status.setTextColor(mContext.getResources().getColor(R.color.col_login));
                tv_item_market_info_already_status.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_blue));
            }else{
                tv_item_market_info_already_status.setText("已结束");
                tv_item_market_info_already_status.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_item_market_info_already_status.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_grag));
            }
            // Drives a separate result icon: status 2 shows the success image, 3 the failure
            // image, and any other status hides it with GONE so it takes no space.
            if(list.get(position).getDemandStatus()==2){
                iv_item_market_info_already_result.setVisibility(View.VISIBLE);
                iv_item_market_info_already_result.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_project_success));
            }else if(list.get(position).getDemandStatus()==3){
                iv_item_market_info_already_result.setVisibility(View.VISIBLE);
                iv_item_market_info_already_result.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_project_fail));
            }else {
                iv_item_market_info_already_result.setVisibility(View.GONE);
            }
        }
    }
}
