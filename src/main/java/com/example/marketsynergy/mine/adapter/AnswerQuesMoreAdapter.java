/*
 * Shows a two-level list. Each top row displays a group label from the DataBean's list and hosts a
 * nested vertical RecyclerView, whose rows come from that group's children through
 * AnswerQuesMoreTwoAdapter. The DataBean can be swapped later with addData, which redraws every
 * row.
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
import zjn.com.net.model.response.AnswerQuesListResult;

public class AnswerQuesMoreAdapter extends BaseRecyclerAdapter {
    private Context mContext;
    private AnswerQuesListResult.DataBean mlist;
    public AnswerQuesMoreAdapter(Context mContext, AnswerQuesListResult.DataBean mlist) {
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
            // The layout manager is attached once, when the holder is created, so rebinding only
            // has to swap the adapter.
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            rv_item_answer.setLayoutManager(manager);

        }

        void bindView(final int position, final AnswerQuesListResult.DataBean list) {
            tv_item_answer_title.setText(list.getList().get(position).getLabel());
            // A fresh child adapter is built on every bind, so a recycled row never shows another
            // group's children.
            AnswerQuesMoreTwoAdapter adapter = new AnswerQuesMoreTwoAdapter(mContext, list.getList().get(position).getChildren());
            rv_item_answer.setAdapter(adapter);
        }

    }


    @Override
    public int getItemCount() {
        // A null DataBean gives an empty list; a non-null one must return a non-null getList().
        if (mlist != null) {
            return mlist.getList().size();
        } else {
            return 0;
        }

    }

    /**
     * Replaces the whole DataBean rather than appending to it, then redraws all rows.
     */
    public void addData(AnswerQuesListResult.DataBean list) {
        this.mlist = list;
        notifyDataSetChanged();
    }

}
