/*
 * Shows notice entries in a RecyclerView. Each row, inflated from item_notice_news, displays an
 * entry's title, publish time and content. The adapter stores the list reference it is given, so
 * the row count follows that list's size and is 0 while it is null.
 */
package com.example.marketsynergy.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;

import java.util.List;

import zjn.com.common.common_recycleview.BaseRecyclerAdapter;
import zjn.com.net.model.response.NoticeNewsResult;

public class NoticeNewsAdapter extends BaseRecyclerAdapter {
    private Context mContext;
    private List<NoticeNewsResult.DataBean.ListBean> mlist;

    public NoticeNewsAdapter(Context mContext, List<NoticeNewsResult.DataBean.ListBean> mlist) {
        this.mContext = mContext;
        this.mlist = mlist;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View itemView) {
        return new ViewNormalHolder(itemView);
    }

    @Override
    public View getItemView(int viewType, ViewGroup parent) {
        // With a null parent, the item root's layout_* attributes from the XML are not applied.
        View view=LayoutInflater.from(mContext).inflate(R.layout.item_notice_news,null);

        return view;
    }

    /**
     * Each bind reads the list at the time of the call, so edits to the list show up once the
     * adapter is notified.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewNormalHolder) holder).bindView(position,mlist);
    }

    @Override
    public int getItemCount() {
        if(mlist!=null){
            return mlist.size();
        }
        return 0;
    }


    class ViewNormalHolder extends RecyclerView.ViewHolder {
        TextView tv_notice_news_bt;
        TextView tv_notice_news_sj;
        TextView tv_notice_news_nr;
        TextView tv_notice_news_ck;
        public ViewNormalHolder(View itemView) {
            super(itemView);
            tv_notice_news_bt=itemView.findViewById(R.id.tv_notice_news_bt);
            tv_notice_news_sj=itemView.findViewById(R.id.tv_notice_news_sj);
            tv_notice_news_nr=itemView.findViewById(R.id.tv_notice_news_nr);
            tv_notice_news_ck=itemView.findViewById(R.id.tv_notice_news_ck);
        }

        /**
         * Takes the list as a parameter instead of reading the outer field; here both refer to the
         * same list.
         */
        void bindView(int position, List<NoticeNewsResult.DataBean.ListBean> mlist) {
            tv_notice_news_bt.setText(mlist.get(position).getTitle());
            tv_notice_news_sj.setText(mlist.get(position).getPubTime());
            tv_notice_news_nr.setText(mlist.get(position).getContent());

            tv_notice_news_ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
