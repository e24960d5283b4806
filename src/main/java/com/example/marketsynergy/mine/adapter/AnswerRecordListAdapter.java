/*
 * Builds the top level of the answer-record list. Each row shows a group label and a nested
 * vertical RecyclerView, filled by AnswerRecordListTwoAdapter with that group's children. addData
 * swaps in a new DataBean and redraws all rows.
 */
package com.example.marketsynergy.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;

import zjn.com.common.common_recycleview.BaseRecyclerAdapter;
import zjn.com.net.model.response.AnswerRecordListResult;

public class AnswerRecordListAdapter extends BaseRecyclerAdapter {
    private Context mContext;
    private AnswerRecordListResult.DataBean mlist;
    public AnswerRecordListAdapter(Context mContext, AnswerRecordListResult.DataBean mlist) {
        this.mContext = mContext;
        this.mlist = mlist;
    }


    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewNormalHolder(view);
    }

    @Override
    public View getItemView(int position, ViewGroup parent) {
        return LayoutInflater.from(mContext).
                inflate(R.layout.item_answer_record_home, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewNormalHolder viewHolderNormal = (ViewNormalHolder) holder;
        viewHolderNormal.bindView(position, mlist);

    }

    class ViewNormalHolder extends RecyclerView.ViewHolder {
        TextView tv_item_answer_title;
        RecyclerView rv_item_answer;

        public ViewNormalHolder(View itemView) {
            super(itemView);

            tv_item_answer_title = itemView.findViewById(R.id.tv_item_answer_title);
            rv_item_answer = itemView.findViewById(R.id.rv_item_answer);
            // Each holder gets its layout manager once, at creation; bindView only replaces the
            // adapter.
            LinearLayoutManager manager=new LinearLayoutManager(mContext);
            rv_item_answer.setLayoutManager(manager);

        }

        void bindView(final int position, final AnswerRecordListResult.DataBean list) {
            tv_item_answer_title.setText(list.getList().get(position).getLabel());
            // A new child adapter on each bind keeps a recycled row from showing the previous
            // group's records.
            AnswerRecordListTwoAdapter adapter=new AnswerRecordListTwoAdapter(mContext,list.getList().get(position).getChildren());
            rv_item_answer.setAdapter(adapter);
        }

    }


    @Override
    public int getItemCount() {
        // A null DataBean means no rows. Otherwise the row count is the size of getList(), which
        // must not be null.
        if (mlist != null) {
            return mlist.getList().size();
        } else {
            return 0;
        }

    }

    /**
     * Replaces rather than appends: the previous DataBean is dropped, and notifyDataSetChanged
     * then rebinds every row.
     */
    public void addData(AnswerRecordListResult.DataBean list) {
        this.mlist = list;
        notifyDataSetChanged();
    }

}
