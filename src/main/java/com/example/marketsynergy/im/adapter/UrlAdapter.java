/*
 * Lists attachments as numbered, underlined rows from item_url. A tap hands that row's name and
 * locationUrl to the OnLoadUrlListener, leaving the download to whoever registered it. The row
 * count follows the size of the list passed in, or is 0 when that list is null.
 */
package com.example.marketsynergy.im.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;

import java.util.List;

import zjn.com.common.common_recycleview.BaseRecyclerAdapter;
import zjn.com.net.model.response.NoticeNewsDetailResult;

public class UrlAdapter extends BaseRecyclerAdapter {

    private Context mContext;
    private List<NoticeNewsDetailResult.DataBean.AttachmentsBean> mlist;

    public UrlAdapter(Context mContext, List<NoticeNewsDetailResult.DataBean.AttachmentsBean> mlist) {
        this.mContext = mContext;
        this.mlist = mlist;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View itemView) {
        return new ViewNormalHolder(itemView);
    }

    @Override
    public View getItemView(int viewType, ViewGroup parent) {
        View view=LayoutInflater.from(mContext).inflate(R.layout.item_url,null);

        return view;
    }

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

    /**
     * Must be set before any row can be tapped, because the click handler calls it without
     * checking for null.
     */
    private OnLoadUrlListener onLoadUrlListener;

    public void setOnLoadUrlListener(OnLoadUrlListener onLoadUrlListener) {
        this.onLoadUrlListener = onLoadUrlListener;
    }

    /**
     * Receives the attachment's display name and its locationUrl exactly as the data holds them.
     */
    public interface OnLoadUrlListener{
        void downLoad(String name,String locationUrl);
    }


    class ViewNormalHolder extends RecyclerView.ViewHolder {
        TextView tv_item_url;

        public ViewNormalHolder(View itemView) {
            super(itemView);
            tv_item_url=itemView.findViewById(R.id.tv_item_url);
        }

        void bindView(int position, List<NoticeNewsDetailResult.DataBean.AttachmentsBean> mlist) {
            // setFlags replaces the whole flag set, which also clears anti-aliasing, so the next
            // line turns it back on.
            tv_item_url.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
            tv_item_url.getPaint().setAntiAlias(true);

            // Numbering starts at 1: position 0 with the name "plan.pdf" shows "(1) plan.pdf".
            tv_item_url.setText("("+(position+1)+") "+mlist.get(position).getName());

            tv_item_url.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time, which matches the list only while
                    // rows are rebound after the list changes.
                    onLoadUrlListener.downLoad(mlist.get(position).getName(),mlist.get(position).getLocationUrl());
                }
            });
        }
    }
}
