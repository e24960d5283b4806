/*
 * Shows search-result products as a list, each row pairing a cover image with the product name.
 * The adapter keeps the whole result bean, and each holder reads its row from that bean's list by
 * adapter position. Glide loads the cover from a fixed server prefix plus the item's relative
 * location path, and each row reuses the case row layout and its view IDs.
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

public class ProductAdapter extends BaseRecyclerAdapter {

    private Context mContext;;

    /**
     * Result bean whose getList() supplies the rows; a null bean means zero rows.
     */
    private SearchContentResult.DataBean mlist;

    public ProductAdapter(Context context, SearchContentResult.DataBean list) {
        this.mContext = context;
        this.mlist = list;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewNormalHolder(view);
    }

    @Override
    public View getItemView(int viewType, ViewGroup viewGroup) {
        // Shares the case row layout, so the holder below looks up the same title and icon IDs
        // used for cases.
        return LayoutInflater.from(mContext).inflate(R.layout.item_business_case_product, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewNormalHolder viewNormalHolder = (ViewNormalHolder) holder;
        viewNormalHolder.bindView(position, mlist);
    }

    @Override
    public int getItemCount() {
        if (mlist != null) {
            // A non-null bean must carry a non-null list; for example, five products give rows at
            // positions 0 to 4.
            return mlist.getList().size();
        } else {
            return 0;
        }
    }


    class ViewNormalHolder extends RecyclerView.ViewHolder {

        TextView tv_item_case_title;
        ImageView iv_item_case_icon;


        public ViewNormalHolder(View itemView) {
            super(itemView);
            tv_item_case_title = (TextView) itemView.findViewById(R.id.tv_item_case_title);
            iv_item_case_icon = (ImageView) itemView.findViewById(R.id.iv_item_case_icon);
        }

        void bindView(int position, SearchContentResult.DataBean list) {
            String cover = "http://203.0.113.10:9999/" + list.getList().get(position).getLocationUrl();
            // The long-image placeholder shows until Glide has loaded the cover built from the
            // fixed prefix and the item's path.
            Glide.with(mContext).load(cover).placeholder(R.mipmap.icon_default_changtu).into(iv_item_case_icon);
            // Only the product name differs from the case binding; the rest of the row is filled
            // the same way.
            tv_item_case_title.setText(list.getList().get(position).getProductName());
        }
    }
}
