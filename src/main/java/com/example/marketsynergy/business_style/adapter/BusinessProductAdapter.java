/*
 * Shows products in a RecyclerView, each row with an image, the product name and the product type.
 * It reuses the company row layout item_business_company and its view ids, so the holder fields
 * keep company names. Rows are created through getItemView and getViewHolder. bindView fills each
 * row, loading the image from its server path and setting both texts.
 */
package com.example.marketsynergy.business_style.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.marketsynergy.R;

import java.util.List;

import zjn.com.common.common_recycleview.BaseRecyclerAdapter;
import zjn.com.net.model.response.BusinessProductResult;

public class BusinessProductAdapter extends BaseRecyclerAdapter  {
    /**
     * Kept by reference from the constructor; a null list gives zero rows.
     */
    private List<BusinessProductResult.DataBean.ListBean> mlist;
    private Context mContext;
    public BusinessProductAdapter(Context mContext, List<BusinessProductResult.DataBean.ListBean> items){
       this.mContext=mContext;
       mlist=items;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewNormalHolder(view);
    }

    @Override
    public View getItemView(int i, ViewGroup viewGroup) {
        // Same layout as BusinessCompanyAdapter, which is why the view ids below name a company.
        return LayoutInflater.from(mContext).inflate(R.layout.item_business_company,null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final ViewNormalHolder holder = (ViewNormalHolder) viewHolder;
        holder.bindView(i,mlist);
    }

    @Override
    public int getItemCount() {
        if(mlist!=null)
          return mlist.size();
        else
            return 0;
    }
   class ViewNormalHolder extends RecyclerView.ViewHolder {
       ImageView iv_business_company_icon;
       TextView iv_business_company_title;
       TextView iv_business_company_lac;
        public ViewNormalHolder(View itemView) {
            super(itemView);
            iv_business_company_icon=itemView.findViewById(R.id.iv_business_company_icon);
            iv_business_company_title=itemView.findViewById(R.id.iv_business_company_title);
            iv_business_company_lac=itemView.findViewById(R.id.iv_business_company_lac);
        }
        void bindView(final int pos, List<BusinessProductResult.DataBean.ListBean> items) {
           // The item's location path is appended to a fixed server prefix; a null path becomes
           // the text null through string concatenation.
           String url="http://203.0.113.1:9999/"+items.get(pos).getLocationUrl();
            Glide.with(mContext).load(url)
                    .placeholder(R.mipmap.icon_default_xiaotu)

                    .override(60,60)
                    .into(iv_business_company_icon);
            // The title view carries the product name and the area view carries the product type.
            iv_business_company_title.setText(items.get(pos).getProductName());
           iv_business_company_lac.setText(items.get(pos).getProductType());
        }
    }
}
