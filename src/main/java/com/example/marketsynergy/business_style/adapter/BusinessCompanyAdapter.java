/*
 * Shows companies in a RecyclerView, each row with a logo, a department name and an area name.
 * BaseRecyclerAdapter gets the row view from getItemView and the holder from getViewHolder.
 * onBindViewHolder passes the position and the list to bindView, which loads the logo through
 * Glide and sets both texts. The list given to the constructor is kept by reference.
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
import zjn.com.net.model.response.BusinessCompanyListResult;

public class BusinessCompanyAdapter extends BaseRecyclerAdapter  {
    /**
     * Null is allowed and yields no rows in getItemCount.
     */
    private List<BusinessCompanyListResult.DataBean.ListBean> mlist;
    private Context mContext;
    public BusinessCompanyAdapter(Context mContext, List<BusinessCompanyListResult.DataBean.ListBean> items){
       this.mContext=mContext;
       mlist=items;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewNormalHolder(view);
    }

    @Override
    public View getItemView(int i, ViewGroup viewGroup) {
        // Inflated without a parent, so the row's root layout parameters are not resolved against
        // the RecyclerView here.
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
       /**
        * Despite the iv_ prefix, this and the next field are TextViews, set to the department name
        * and the area name.
        */
       TextView iv_business_company_title;
       TextView iv_business_company_lac;
        public ViewNormalHolder(View itemView) {
            super(itemView);
            iv_business_company_icon=itemView.findViewById(R.id.iv_business_company_icon);
            iv_business_company_title=itemView.findViewById(R.id.iv_business_company_title);
            iv_business_company_lac=itemView.findViewById(R.id.iv_business_company_lac);
        }
        void bindView(final int pos, List<BusinessCompanyListResult.DataBean.ListBean> items) {
            String url;
          // No try here, so a null entry throws, and Java string concatenation turns a null logo
          // path into the text null after the server prefix.
          url="http://203.0.113.1:9999/"+items.get(pos).getLogoImage();
            Glide.with(mContext).load(url)
                    .placeholder(R.mipmap.icon_company_logo)
                    .override(60,60)
                    .into(iv_business_company_icon);
            iv_business_company_title.setText(items.get(pos).getDepName());
           iv_business_company_lac.setText(items.get(pos).getAreaName());
        }
    }
}
