/*
 * Shows a list of case entries in a RecyclerView, one row per entry with an image, a title and a
 * content text. The adapter plugs into BaseRecyclerAdapter through getItemView and getViewHolder.
 * onBindViewHolder hands each position and the whole list to the holder's bindView, which does
 * every field lookup. The list is kept as passed in and read again on each bind.
 */
package com.example.marketsynergy.business_style.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.marketsynergy.R;

import java.util.List;

import zjn.com.common.common_recycleview.BaseRecyclerAdapter;
import zjn.com.net.model.response.CaseListResult;

public class BusinessCaseAdapter extends BaseRecyclerAdapter {
    /**
     * Held by reference as given to the constructor; it may be null, which getItemCount treats as
     * an empty list.
     */
    private List<CaseListResult.DataBean.ListBean> mlist;
    private Context mContext;
    public BusinessCaseAdapter(Context mContext, List<CaseListResult.DataBean.ListBean> items){
        this.mContext=mContext;
        mlist=items;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewNormalHolder(view);
    }

    @Override
    public View getItemView(int i, ViewGroup viewGroup) {
        // Inflated with a null root, so the row is not attached here and layout parameters on the
        // root of item_case_list are not resolved against a parent.
        return LayoutInflater.from(mContext).inflate(R.layout.item_case_list,null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast relies on every holder for this adapter coming from getViewHolder above.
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
       TextView tv_item_case_title,tv_item_case_content;
       ImageView iv_item_case_src;

        public ViewNormalHolder(View itemView) {
            super(itemView);
            tv_item_case_title=itemView.findViewById(R.id.tv_item_case_title);
            iv_item_case_src=itemView.findViewById(R.id.iv_item_case_src);
            tv_item_case_content =itemView.findViewById(R.id.tv_item_case_content);
        }
        void bindView(final int pos, List<CaseListResult.DataBean.ListBean> items) {
            String url="";
            // Any exception while reaching the first image, such as a null or empty image list, is
            // only printed and leaves url empty, so the title and content are still bound.
            try {
               // Only the first image of the entry is shown, its path appended to a fixed server
               // prefix.
               url="http://203.0.113.1:9999/"+items.get(pos).getImageList().get(0).getLocationUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Glide.with(mContext).load(url)
                .placeholder(R.mipmap.icon_default_xiaotu)
                .into(iv_item_case_src);
            // These reads sit outside the try, so an out-of-range position or null entry throws
            // here.
            tv_item_case_title.setText(items.get(pos).getCaseName());
            tv_item_case_content.setText(items.get(pos).getContent());
        }
    }
}
