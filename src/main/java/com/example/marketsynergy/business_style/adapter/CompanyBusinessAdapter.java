/*
 * Lists the PDF names of business entries in a RecyclerView, with backgrounds alternating between
 * two colours by position. Rows come from getItemView and getViewHolder. onBindViewHolder passes
 * each position and the list to bindView, which sets the colour and the name.
 */
package com.example.marketsynergy.business_style.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;

import java.util.List;

import zjn.com.common.common_recycleview.BaseRecyclerAdapter;
import zjn.com.net.model.response.CompanyBusinessResult;

public class CompanyBusinessAdapter extends BaseRecyclerAdapter {
    /**
     * Kept as passed to the constructor; null means zero rows.
     */
    private List<CompanyBusinessResult.DateBean.ListBean> mlist;
    private Context mContext;
    public CompanyBusinessAdapter(Context mContext, List<CompanyBusinessResult.DateBean.ListBean> items){
        this.mContext=mContext;
        mlist=items;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewNormalHolder(view);
    }

    @Override
    public View getItemView(int i, ViewGroup viewGroup) {
        // Inflated without a parent, so the row's layout parameters are not resolved against the
        // RecyclerView here.
        return LayoutInflater.from(mContext).inflate(R.layout.item_company_business,null);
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
        RelativeLayout rl_company_business;
        TextView tv_company_business_name;
        public ViewNormalHolder(View itemView) {
            super(itemView);
            tv_company_business_name=itemView.findViewById(R.id.tv_company_business_name);
            rl_company_business=itemView.findViewById(R.id.rl_company_business);

        }
        void bindView(final int pos, List<CompanyBusinessResult.DateBean.ListBean> items) {
            // Odd positions get col_press_login and even ones white, so positions 0, 1 and 2 come
            // out white, coloured, white. Both branches set a colour because a recycled holder
            // keeps the background of the row it last showed.
            if(pos%2==1){
                rl_company_business.setBackgroundColor(mContext.getResources().getColor(R.color.col_press_login));

            }
            else
                rl_company_business.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            // Only the PDF name of the entry is shown.
            tv_company_business_name.setText(items.get(pos).getPdfName());

        }
    }
}
