/*
 * Shows a read-only list of answer-history records, one row each with topic content, creation date
 * and a review status. The list passed in is held by reference, so later changes to it appear once
 * the RecyclerView is notified.
 */
package com.example.marketsynergy.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;

import java.util.ArrayList;
import java.util.List;

import zjn.com.common.common_recycleview.BaseRecyclerAdapter;
import zjn.com.net.model.response.AnswerHistoryResult;

public class MyAnswerHistoryAdapter extends BaseRecyclerAdapter {
    private Context mContext;
    private View inflate_one;
    List<AnswerHistoryResult.DataBean.ListBean> list=new ArrayList<>();
    private LayoutInflater inflater;
    public MyAnswerHistoryAdapter(Context ctx, List<AnswerHistoryResult.DataBean.ListBean> list) {
        mContext = ctx;
        inflater = LayoutInflater.from(ctx);
        // Replaces the default empty list with the caller's list, which must not be null because
        // getItemCount reads its size.
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View inflate) {
        return new ViewNormalHolder(inflate);
    }
    @Override
    public View getItemView(int viewType, ViewGroup parent) {
        // Every item uses the same layout, so viewType is ignored.
        return inflate_one=inflater.inflate(R.layout.item_history_answer,parent,false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ((ViewNormalHolder) holder).bindView(position,list);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    //答案
    class ViewNormalHolder extends RecyclerView.ViewHolder {
        TextView tv_item_history_content,tv_item_history_status,tv_item_history_time;

        public ViewNormalHolder(@NonNull View itemView) {
            super(itemView);
            tv_item_history_content=itemView.findViewById(R.id.tv_item_history_content);
            tv_item_history_time=itemView.findViewById(R.id.tv_item_history_time);
            tv_item_history_status=itemView.findViewById(R.id.tv_item_history_status);
        }

        void bindView(final int position,List<AnswerHistoryResult.DataBean.ListBean> list){
            tv_item_history_content.setText(list.get(position).getTopicContent());
            tv_item_history_time.setText(list.get(position).getCreateDate());
            // Status 0 shows as not yet reviewed, and any other value shows as reviewed.
            if (list.get(position).getStatus()==0){
                tv_item_history_status.setText("未审核");
            }else {
                tv_item_history_status.setText("已审核");
            }


        }

    }
}
