/*
 * Shows points-mall goods as rows with a thumbnail, title and price in points, and opens the goods
 * detail screen when a row's detail area is tapped. Each bind loads the image with Glide, sets the
 * texts and installs a new click listener that sends the item's id to GoodsDetailActivity under
 * the "goodId" extra. The list given to the constructor is kept by reference.
 */
package com.example.marketsynergy.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.marketsynergy.R;
import com.example.marketsynergy.mine.intergral.GoodsDetailActivity;

import java.util.ArrayList;

import app.common.RoundedCornersTransformation;
import zjn.com.common.common_recycleview.BaseRecyclerAdapter;
import zjn.com.net.model.response.IntergralMallResult;

public class IntegralMallAdapter extends BaseRecyclerAdapter {
    private Context mContext;
    private ArrayList<IntergralMallResult.DataBean.ListBean> mlist;
    public IntegralMallAdapter(Context mContext, ArrayList<IntergralMallResult.DataBean.ListBean> mlist) {
        this.mContext = mContext;
        this.mlist = mlist;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewNormalHolder(view);
    }

    @Override
    public View getItemView(int i, ViewGroup viewGroup) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_intergral_mall, viewGroup,false);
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
        ImageView iv_item_mall_pic;
        TextView tv_item_mall_detail, tv_item_mall_price;
        LinearLayout ll_item_godds_detail;
        public ViewNormalHolder(View itemView){
            super(itemView);
            iv_item_mall_pic=itemView.findViewById(R.id.iv_item_mall_pic);
            tv_item_mall_detail=itemView.findViewById(R.id.tv_item_mall_detail);
            tv_item_mall_price=itemView.findViewById(R.id.tv_item_mall_price);
            ll_item_godds_detail=itemView.findViewById(R.id.ll_item_godds_detail);
        }
        void bindView(final int position, ArrayList<IntergralMallResult.DataBean.ListBean> list) {
            // The thumbnail URL is the fixed host prefix joined to the item's thumbnail path. A
            // default image shows until loading finishes, and the rounded-corner transform is
            // given a radius of 0.
            Glide.with(mContext)
                    .load( "http://203.0.113.10/"+list.get(position).getThumbnailUrl())
                    .placeholder(R.mipmap.icon_default_xiaotu)
                    .transform(new RoundedCornersTransformation(mContext, 0))
                    .into(iv_item_mall_pic);
            tv_item_mall_detail.setText(list.get(position).getTitle());
            // Appends the points unit to the price, so 200 shows as "200积分".
            tv_item_mall_price.setText(list.get(position).getPrice()+"积分");
            // Each bind replaces the previous listener, so a recycled row opens the item it now
            // shows. The listener reads the list with the captured position only when tapped, so
            // it uses the list's contents at click time.
            ll_item_godds_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("goodId",list.get(position).getId());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
