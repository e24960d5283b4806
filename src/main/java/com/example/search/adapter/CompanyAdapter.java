/*
 * Shows search-result companies as a list, each row holding a logo, the company name and its city
 * code. The adapter keeps the whole result bean, and each holder reads its row from that bean's
 * list by adapter position, so the row count and the bound data come from one list. Glide fetches
 * the logo from a fixed server prefix plus the item's relative location path.
 */
package com.example.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.search.R;

import zjn.com.common.common_recycleview.BaseRecyclerAdapter;
import zjn.com.net.model.response.SearchContentResult;

public class CompanyAdapter extends BaseRecyclerAdapter {

    private Context mContext;

    /**
     * Result bean whose getList() supplies the rows; a null bean yields an empty list, but a
     * non-null bean must carry a non-null list.
     */
    private SearchContentResult.DataBean mlist;

    public CompanyAdapter(Context context, SearchContentResult.DataBean list) {
        this.mContext = context;
        this.mlist = list;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewNormalHolder(view);
    }

    @Override
    public View getItemView(int viewType, ViewGroup viewGroup) {
        // Every row uses the company layout, so viewType plays no part.
        return LayoutInflater.from(mContext).inflate(R.layout.item_business_company, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewNormalHolder viewNormalHolder = (ViewNormalHolder) holder;
        viewNormalHolder.bindView(position, mlist);
    }

    @Override
    public int getItemCount() {
        if (mlist != null) {
            // Size of the bean's list; for example, three companies give three rows at positions 0
            // to 2.
            return mlist.getList().size();
        } else {
            return 0;
        }
    }


    class ViewNormalHolder extends RecyclerView.ViewHolder {


        ImageView iv_business_company_icon;
        TextView iv_business_company_title;
        TextView iv_business_company_lac;

        public ViewNormalHolder(View itemView) {
            super(itemView);
            iv_business_company_icon = (ImageView) itemView.findViewById(R.id.iv_business_company_icon);
            iv_business_company_title = (TextView) itemView.findViewById(R.id.iv_business_company_title);
            iv_business_company_lac = (TextView) itemView.findViewById(R.id.iv_business_company_lac);
        }

        void bindView(int position, SearchContentResult.DataBean list) {
            String cover = "http://203.0.113.10:9999/" + list.getList().get(position).getLocationUrl();
            // override(60, 60) makes Glide decode the logo at 60 by 60 pixels rather than at the
            // view's measured size, and the company-logo placeholder shows until the image
            // arrives.
            Glide.with(mContext).load(cover).placeholder(R.mipmap.icon_company_logo).override(60, 60).into(iv_business_company_icon);
            iv_business_company_title.setText(list.getList().get(position).getName());
            // The city code is shown as received, with no lookup to a city name.
            iv_business_company_lac.setText(list.getList().get(position).getCityCode());
        }
    }
}
