/*
 * Lists the receivers of a project in a RecyclerView. It uses the same item_releative_list row as
 * the market-information receiver adapter but loads no avatar. onCreateViewHolder inflates the row
 * against its parent, and ViewNormalHolder looks up the views once and remembers the status view's
 * original background. onBindViewHolder passes the position and list to bindView, which sets the
 * name, bracketed duty, department and status tag. A row tap reports the entry's group id and its
 * Gson JSON to the registered listener.
 */
package com.example.marketsynergy.market_info.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;
import com.google.gson.Gson;

import java.util.List;

import zjn.com.net.model.response.ProjectInfoResult;

public class ReleativeListNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Built once from the context and reused to inflate every row.
     */
    private final LayoutInflater inflater;
    private ReleativeListNewAdapter.OnItemClickListener onItemClickListener;
    private List<ProjectInfoResult.DataBean.ReceiverOfInformationEntityListBean> mResult;
    public ReleativeListNewAdapter(Context mContext, List<ProjectInfoResult.DataBean.ReceiverOfInformationEntityListBean> mResult) {

        this.mResult = mResult;
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot false gives the row layout parameters from the parent, and the RecyclerView
        // attaches the row itself.
        return new ReleativeListNewAdapter.ViewNormalHolder(inflater.inflate(R.layout.item_releative_list, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ((ReleativeListNewAdapter.ViewNormalHolder) viewHolder).bindView(position, mResult);
    }
    @Override
    public int getItemCount() {
        // The size is read directly, so the constructor's list must not be null.
        return mResult.size();
    }
    /**
     * The listener must be set before rows are tapped, since the click handler calls it without a
     * check.
     */
    public void setOnItemClickListener(ReleativeListNewAdapter.OnItemClickListener listener){
        this.onItemClickListener = listener;
    }
    public interface OnItemClickListener{
        /**
         * chatId carries the entry's group id and itemjson the full entry serialized by Gson.
         */
        void onClick(String chatId,String itemjson);
    }
    class ViewNormalHolder extends RecyclerView.ViewHolder {
        ImageView ivReleativeListHead;
        private TextView tvReleativeListName;
        private TextView tv_releative_list_post;
        private TextView tv_releative_list_unit;
        private TextView tv_releative_list_status;
        private Drawable defaultStatusBackground;
        private LinearLayout ll_releative_list;
        public ViewNormalHolder(View view) {
            super(view);
            ivReleativeListHead = view.findViewById(R.id.iv_releative_list_head);
            tvReleativeListName = view.findViewById(R.id.tv_releative_list_name);
            tv_releative_list_post = view.findViewById(R.id.tv_releative_list_post);
            tv_releative_list_unit = view.findViewById(R.id.tv_releative_list_unit);
            tv_releative_list_status = view.findViewById(R.id.tv_releative_list_status);
            // Captured right after lookup, before any bind changes it. Statuses other than 2 or 3
            // can then put back the layout's own background on a recycled row that last showed a
            // coloured tag.
            defaultStatusBackground = tv_releative_list_status.getBackground();
            ll_releative_list = view.findViewById(R.id.ll_releative_list);
        }

        void bindView(final int position, final List<ProjectInfoResult.DataBean.ReceiverOfInformationEntityListBean> mlist) {

            tvReleativeListName.setText(mlist.get(position).getEmpName());
            // Null or empty duty gives empty text; otherwise it is bracketed, e.g. Sales shows
            // (Sales). Both branches overwrite the text left by a recycled row.
            if(mlist.get(position).getDuties()==null||mlist.get(position).getDuties().isEmpty()){
                tv_releative_list_post.setText("");
            }else {
                tv_releative_list_post.setText("(" + mlist.get(position).getDuties() + ")");
            }

            tv_releative_list_unit.setText(mlist.get(position).getDepName());
            // Status 2 shows the blue success tag and 3 shows the red failure tag. Any other value
            // empties the tag text and restores the layout's own background.
            if (mlist.get(position).getPublishStatus()==2) {

                tv_releative_list_status.setBackground(mContext.getResources().getDrawable(R.drawable.text_bg_blue_trasf10));
                tv_releative_list_status.setText("项目成功");
            } else if (mlist.get(position).getPublishStatus()==3) {
                tv_releative_list_status.setBackground(mContext.getResources().getDrawable(R.drawable.text_bg_red_trasf10));
                tv_releative_list_status.setText("项目失败");
            }  else {
                tv_releative_list_status.setBackground(defaultStatusBackground);
                tv_releative_list_status.setText("");
            }
            // Replaced on every bind, so a tap reports the position and list captured by the most
            // recent bind of this holder.
            ll_releative_list.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // A fresh Gson serializes the tapped entry; its group id goes in as chatId.
                    onItemClickListener.onClick(mlist.get(position).getGroupId(),new Gson().toJson(mlist.get(position)));
                }
            } );
        }
    }
}
