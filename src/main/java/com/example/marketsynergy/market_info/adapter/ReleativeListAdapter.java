/*
 * Lists the receivers of a market-information item in a RecyclerView. Each row shows an avatar, a
 * name, an optional duty, a department and a publish-status tag. onCreateViewHolder inflates
 * item_releative_list against the parent, ViewNormalHolder looks up the row's views once, and
 * onBindViewHolder forwards the position and the adapter's list to bindView. Tapping a row calls
 * the listener registered through setOnItemClickListener, passing the entry's group id and the
 * entry serialized to JSON by Gson.
 */
package com.example.marketsynergy.market_info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.example.marketsynergy.R;
import com.google.gson.Gson;

import java.util.List;

import app.common.CircleTransform;
import zjn.com.net.model.response.MarketInfoDetailResult;

public class ReleativeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Created once from the context in the constructor and reused for every row inflation.
     */
    private final LayoutInflater inflater;
    private ReleativeListAdapter.OnItemClickListener onItemClickListener;
    private List<MarketInfoDetailResult.DataBean.ReceiverOfInformationEntityListBean> mResult;
    public ReleativeListAdapter(Context mContext, List<MarketInfoDetailResult.DataBean.ReceiverOfInformationEntityListBean> mResult) {

        this.mResult = mResult;
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row take its layout parameters from
        // the RecyclerView, while leaving the attaching to the RecyclerView.
        return new ReleativeListAdapter.ViewNormalHolder(inflater.inflate(R.layout.item_releative_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ((ReleativeListAdapter.ViewNormalHolder) viewHolder).bindView(position, mResult);
    }
    @Override
    public int getItemCount() {
        // Reads the size directly, so the list given to the constructor must not be null.
        return mResult.size();
    }
    /**
     * Must be called before any row is tapped, because the row click handler calls the stored
     * listener directly.
     */
    public void setOnItemClickListener(ReleativeListAdapter.OnItemClickListener listener){
        this.onItemClickListener = listener;
    }
    public interface OnItemClickListener{
        /**
         * chatId receives the entry's group id and itemjson receives the whole entry as Gson JSON.
         */
        void onClick(String chatId,String itemjson);
    }
    class ViewNormalHolder extends RecyclerView.ViewHolder {
        ImageView ivReleativeListHead;
        private TextView tvReleativeListName;
        private TextView tv_releative_list_post;
        private TextView tv_releative_list_unit;
        private TextView tv_releative_list_status;
        private LinearLayout ll_releative_list;
        public ViewNormalHolder(View view) {
            super(view);
            ivReleativeListHead = view.findViewById(R.id.iv_releative_list_head);
            tvReleativeListName = view.findViewById(R.id.tv_releative_list_name);
            tv_releative_list_post = view.findViewById(R.id.tv_releative_list_post);
            tv_releative_list_unit = view.findViewById(R.id.tv_releative_list_unit);
            tv_releative_list_status = view.findViewById(R.id.tv_releative_list_status);
            ll_releative_list = view.findViewById(R.id.ll_releative_list);
        }

        void bindView(final int position, final List<MarketInfoDetailResult.DataBean.ReceiverOfInformationEntityListBean> mlist) {
            // Glide may only be started from the main thread
            if(Util.isOnMainThread()){
                // The image URL is a fixed server prefix joined to the entry's employee image
                // path. The placeholder shows until the image loads, and CircleTransform reshapes
                // the result. Off the main thread no request is made, and the image view keeps
                // whatever it showed before.
                Glide.with(mContext).load("http://203.0.113.10:8098"+mlist.get(position).getEmpImage()).placeholder( R.mipmap.icon_mrtx).transform(new CircleTransform(mContext)).into(ivReleativeListHead);
            }

            tvReleativeListName.setText(mlist.get(position).getEmpName());
            // A null or empty duty sets empty text; otherwise the duty is wrapped in brackets, so
            // Manager shows as (Manager). Text is set in both cases, which clears any value left
            // by a recycled row.
            if(mlist.get(position).getDuties()==null||mlist.get(position).getDuties().isEmpty()){
                tv_releative_list_post.setText("");
            }else {
                tv_releative_list_post.setText("(" + mlist.get(position).getDuties() + ")");
            }

            tv_releative_list_unit.setText(mlist.get(position).getDepName());
            // Publish status 2 shows the blue success tag, 3 shows the red failure tag, and any
            // other value hides the tag with GONE. Each branch sets visibility, so a recycled row
            // cannot keep an old tag.
            if (mlist.get(position).getPublishStatus()==2) {
                tv_releative_list_status.setVisibility(View.VISIBLE);
                tv_releative_list_status.setBackground(mContext.getResources().getDrawable(R.drawable.text_bg_blue_trasf10));
                tv_releative_list_status.setText("项目成功");
            } else if (mlist.get(position).getPublishStatus()==3) {
                tv_releative_list_status.setVisibility(View.VISIBLE);
                tv_releative_list_status.setBackground(mContext.getResources().getDrawable(R.drawable.text_bg_red_trasf10));
                tv_releative_list_status.setText("项目失败");
            } else {
                tv_releative_list_status.setVisibility(View.GONE);
            }
            // A new click listener is set on every bind and replaces the one from the holder's
            // previous position. The position and list captured here are the ones reported when
            // the row is tapped.
            ll_releative_list.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Builds a new Gson instance on each tap to serialize the entry that was bound
                    // to this row.
                    onItemClickListener.onClick(mlist.get(position).getGroupId(),new Gson().toJson(mlist.get(position)));
                }
            } );
        }
    }



}
