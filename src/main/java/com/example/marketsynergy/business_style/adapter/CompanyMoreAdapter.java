/*
 * Lists the PDF names attached to one company in a RecyclerView, one text per row. Rows come from
 * getItemView and getViewHolder, and bindView sets the name of the PDF at that position.
 */
package com.example.marketsynergy.business_style.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;

import java.util.ArrayList;

import zjn.com.common.common_recycleview.BaseRecyclerAdapter;
import zjn.com.net.model.response.BusinessCompanyListResult;

public class CompanyMoreAdapter extends BaseRecyclerAdapter {

    private Context mContext;
    /**
     * One company's PDF entries, held by reference; null yields zero rows in getItemCount.
     */
    private ArrayList<BusinessCompanyListResult.DataBean.ListBean.PdfListBean> mlist;
    public CompanyMoreAdapter(Context mContext, ArrayList<BusinessCompanyListResult.DataBean.ListBean.PdfListBean> items){
        this.mContext=mContext;
        mlist=items;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewNormalHolder(view);
    }

    @Override
    public View getItemView(int i, ViewGroup viewGroup) {
        // Inflated without a parent, so the root's layout parameters are not resolved against the
        // RecyclerView here.
        return LayoutInflater.from(mContext).inflate(R.layout.item_company_nore,null);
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
       TextView tv_item_company_more;

        public ViewNormalHolder(View itemView) {
            super(itemView);
            tv_item_company_more=itemView.findViewById(R.id.tv_item_company_more);
        }
        void bindView(final int pos, ArrayList<BusinessCompanyListResult.DataBean.ListBean.PdfListBean> items) {
            // Indexes the shared list directly, so the list must not shrink between getItemCount
            // and this bind without the adapter being notified.
            tv_item_company_more.setText(items.get(pos).getPdfName());

        }
    }
}
