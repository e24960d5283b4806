/*
 * Renders the points ranking as rows showing an avatar, user name, department name and points
 * total. Rows are inflated in getItemView and wrapped in getViewHolder, then bindView fills them
 * from the list given to the constructor, which is held by reference.
 */
package com.example.marketsynergy.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.marketsynergy.R;

import java.util.ArrayList;

import app.common.RoundedCornersTransformation;
import zjn.com.common.common_recycleview.BaseRecyclerAdapter;
import zjn.com.net.model.response.RankingIntergralResult;

public class IntegralRankingAdapter extends BaseRecyclerAdapter {
    private Context mContext;
    private ArrayList<RankingIntergralResult.DataBeanX.DataBean.ListBean> mlist;
    public IntegralRankingAdapter(Context mContext, ArrayList<RankingIntergralResult.DataBeanX.DataBean.ListBean> mlist) {
        this.mContext = mContext;
        this.mlist = mlist;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewNormalHolder(view);
    }

    @Override
    public View getItemView(int i, ViewGroup viewGroup) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_ranking_intergral, viewGroup,false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        ((ViewNormalHolder) viewHolder).bindView(i,mlist);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if (mlist != null) {
            return mlist.size();
        }
        return 0;
    }

    class ViewNormalHolder extends RecyclerView.ViewHolder {
        ImageView iv_item_my_head_portrait;
        TextView tv_item_my_name, tv_item_my_ranking, tv_item_my_intergral_num;
        public ViewNormalHolder(View itemView){
            super(itemView);
            iv_item_my_head_portrait=itemView.findViewById(R.id.iv_item_my_head_portrait);
            tv_item_my_name=itemView.findViewById(R.id.tv_item_my_name);
            tv_item_my_ranking=itemView.findViewById(R.id.tv_item_my_ranking);
            tv_item_my_intergral_num=itemView.findViewById(R.id.tv_item_my_intergral_num);
        }
        void bindView(final int position, ArrayList<RankingIntergralResult.DataBeanX.DataBean.ListBean> list) {
            // The avatar URL joins a fixed host and port to the head-portrait path. A default
            // avatar shows while it loads, and corners are rounded with radius 10.
            Glide.with(mContext)
                    .load( "http://203.0.113.10:8098"+list.get(position).getHeadPortrait())
                    .placeholder(R.mipmap.icon_mrtx)
                    .transform(new RoundedCornersTransformation(mContext, 10))
                    .into(iv_item_my_head_portrait);
            tv_item_my_name.setText(list.get(position).getUserName());
            // The view named for ranking receives the department name, not a rank number.
            tv_item_my_ranking.setText(list.get(position).getDepName());
            // Appends the points unit, so 350 shows as "350分".
            tv_item_my_intergral_num.setText(list.get(position).getIntegral()+"分");
        }
    }
}
