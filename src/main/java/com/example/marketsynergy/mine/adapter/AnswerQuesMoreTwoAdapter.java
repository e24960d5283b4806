/*
 * Lists the child entries of one group. Each row shows the title, the creation date and an
 * answered or unanswered label, with a divider under every row but the last. Tapping a row starts
 * AnswerActivity, passing the entry's id as a string extra under "Id".
 */
package com.example.marketsynergy.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.mine.answer.AnswerActivity;

import java.util.List;

import zjn.com.common.common_recycleview.BaseRecyclerAdapter;
import zjn.com.net.model.response.AnswerQuesListResult;

public class AnswerQuesMoreTwoAdapter extends BaseRecyclerAdapter {
    private Context mContext;
    private List<AnswerQuesListResult.DataBean.ListBean.ChildrenBean> mlist;

    public AnswerQuesMoreTwoAdapter(Context mContext, List<AnswerQuesListResult.DataBean.ListBean.ChildrenBean> mlist) {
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
                inflate(R.layout.item_answer_quest_list, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewNormalHolder viewHolderNormal = (ViewNormalHolder) holder;
        viewHolderNormal.bindView(position, mlist);

    }

    class ViewNormalHolder extends RecyclerView.ViewHolder {
        TextView tv_answer_tm;
        TextView tv_answer_sj;
        TextView tv_answer_status;
        View v_answer_line;
        LinearLayout ll_answer;

        public ViewNormalHolder(View itemView) {
            super(itemView);

            tv_answer_tm = itemView.findViewById(R.id.tv_answer_tm);
            tv_answer_sj = itemView.findViewById(R.id.tv_answer_sj);
            tv_answer_status = itemView.findViewById(R.id.tv_answer_status);
            v_answer_line = itemView.findViewById(R.id.v_answer_line);
            ll_answer = itemView.findViewById(R.id.ll_answer);
        }

        void bindView(final int position, final List<AnswerQuesListResult.DataBean.ListBean.ChildrenBean> list) {

            // The divider is hidden only for the final row: with 3 entries, position 2 gets GONE
            // and positions 0 and 1 get VISIBLE. Both branches set the visibility because holders
            // are reused.
            if (position == mlist.size() - 1) {
                v_answer_line.setVisibility(View.GONE);
            } else {
                v_answer_line.setVisibility(View.VISIBLE);
            }
            tv_answer_tm.setText(list.get(position).getTitle());
            tv_answer_sj.setText(list.get(position).getCreateDate());

            // Only an answer state of exactly 1 shows "已作答" in col_bd9; any other value, including
            // 0, shows "未作答" in col_title_33.
            if (list.get(position).getAnswerState() == 1) {
                tv_answer_status.setText("已作答");
                tv_answer_status.setTextColor(mContext.getResources().getColor(R.color.col_bd9));
            } else {
                tv_answer_status.setText("未作答");
                tv_answer_status.setTextColor(mContext.getResources().getColor(R.color.col_title_33));
            }
            // The click listener is replaced on each bind and captures this position and list, so
            // the row opens the entry it currently shows.
            ll_answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AnswerActivity.class);
                    // Concatenating with an empty string turns the id into text, so id 42 becomes
                    // "42" and the extra is a String.
                    intent.putExtra("Id", "" + list.get(position).getId());
                    mContext.startActivity(intent);
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        if (mlist != null) {
            return mlist.size();
        } else {
            return 0;
        }

    }

}
