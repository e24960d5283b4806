/*
 * Lists the answer records for one group, showing a title, a creation date and a "+ accuracy"
 * score per row, with a divider under every row but the last. When SpUtils returns 0 for
 * AppConstants.answerTypeKey, the row also shows the accuracy out of 5; otherwise that count view
 * is hidden.
 */
package com.example.marketsynergy.mine.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;

import java.util.List;

import app.common.AppConstants;
import app.common.SpUtils;
import zjn.com.common.common_recycleview.BaseRecyclerAdapter;
import zjn.com.net.model.response.AnswerRecordListResult;

public class AnswerRecordListTwoAdapter extends BaseRecyclerAdapter {
    private Context mContext;
    private List<AnswerRecordListResult.DataBean.ListBean.ChildrenBean> mlist;
    public AnswerRecordListTwoAdapter(Context mContext, List<AnswerRecordListResult.DataBean.ListBean.ChildrenBean> mlist) {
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
                inflate(R.layout.item_answer_record_list, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewNormalHolder viewHolderNormal = (ViewNormalHolder) holder;
        viewHolderNormal.bindView(position, mlist);

    }

    class ViewNormalHolder extends RecyclerView.ViewHolder {
        TextView tv_answer_record_tm;
        TextView tv_answer_record_num;
        View v_answer_record_line;
        TextView tv_answer_record_sj;
        TextView tv_answer_record_fz;

        public ViewNormalHolder(View itemView) {
            super(itemView);

            tv_answer_record_tm = itemView.findViewById(R.id.tv_answer_record_tm);
            tv_answer_record_num = itemView.findViewById(R.id.tv_answer_record_num);
            v_answer_record_line = itemView.findViewById(R.id.v_answer_record_line);
            tv_answer_record_sj = itemView.findViewById(R.id.tv_answer_record_sj);
            tv_answer_record_fz = itemView.findViewById(R.id.tv_answer_record_fz);
        }

        void bindView(final int position, final List<AnswerRecordListResult.DataBean.ListBean.ChildrenBean> list) {

            // The divider is hidden only on the last row: with 4 records, position 3 gets GONE and
            // the others get VISIBLE.
            if (position == mlist.size()-1){
                v_answer_record_line.setVisibility(View.GONE);
            } else {
                v_answer_record_line.setVisibility(View.VISIBLE);
            }
            tv_answer_record_tm.setText(list.get(position).getTitle());
            // The stored answer type is read again on every bind, with 0 passed as the second
            // argument.
            if (SpUtils.getInt(AppConstants.answerTypeKey,0) == 0){
                // Html.fromHtml lets the suffix take its own color: accuracy 3 shows as "3/5题",
                // with "/5题" drawn in #cbcbcb.
                tv_answer_record_num.setText(Html.fromHtml(list.get(position).getAccuracy() + "<font color='#cbcbcb'>/5题</font>"));
            }else {
                tv_answer_record_num.setVisibility(View.GONE);
            }
            tv_answer_record_sj.setText(list.get(position).getCreateDate());

            // The score line prefixes the same accuracy value with "+ ", so accuracy 3 reads "+
            // 3".
            tv_answer_record_fz.setText("+ " + list.get(position).getAccuracy());
        }

    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (mlist != null) {
            return mlist.size();
        } else {
            return 0;
        }

    }

}
