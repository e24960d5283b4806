/*
 * Lists points-change records, each row showing the change name, its date and the signed amount.
 * getItemView inflates the rows, getViewHolder wraps them, and bindView fills them from the list
 * passed to the constructor, which is kept by reference.
 */
package com.example.marketsynergy.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;

import java.util.ArrayList;

import zjn.com.common.common_recycleview.BaseRecyclerAdapter;
import zjn.com.net.model.response.IntegralListResult;

public class IntegralDetailsAdapter extends BaseRecyclerAdapter {
    private Context mContext;
    private ArrayList<IntegralListResult.DataBean.ListBean> mlist;
    public IntegralDetailsAdapter(Context mContext, ArrayList<IntegralListResult.DataBean.ListBean> mlist) {
        this.mContext = mContext;
        this.mlist = mlist;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewNormalHolder(view);
    }

    @Override
    public View getItemView(int i, ViewGroup viewGroup) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_integral_detail, viewGroup,false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        ((ViewNormalHolder) viewHolder).bindView(i,mlist);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        if (mlist != null) {
            return mlist.size();
        }
        return 0;
    }

    class ViewNormalHolder extends RecyclerView.ViewHolder {
        TextView tv_item_integral_name, tv_item_integral_data, tv_item_integral_num;
        public ViewNormalHolder(View itemView){
            super(itemView);
            tv_item_integral_name=itemView.findViewById(R.id.tv_item_integral_name);
            tv_item_integral_data=itemView.findViewById(R.id.tv_item_integral_data);
            tv_item_integral_num=itemView.findViewById(R.id.tv_item_integral_num);
        }
        void bindView(final int position, ArrayList<IntegralListResult.DataBean.ListBean> list) {
            tv_item_integral_name.setText(list.get(position).getIntegralName());
            tv_item_integral_data.setText(list.get(position).getCreateDate());
            // Positive amounts get an explicit plus sign, so 5 shows as "+ 5". Zero and negative
            // values print as plain numbers such as 0 or -3, and the minus comes from the number
            // itself.
            if(list.get(position).getIntegralNum()>0){
                tv_item_integral_num.setText("+ "+ list.get(position).getIntegralNum());
            }else {
                tv_item_integral_num.setText(list.get(position).getIntegralNum()+"");
            }
        }
    }
}
