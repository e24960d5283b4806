/*
 * Binds each file entry to a row showing a type icon, the file name and the publish time, and
 * forwards row taps to an OnLoadUrlListener with the entry's file name and location URL. The
 * adapter keeps the list reference it was given, so the owner's later additions appear after a
 * notify call. isItemHeader and getGroupName expose grouping by timeType. StickHeaderDecoration
 * uses them to decide where group headers go and what text they show.
 */
package com.example.marketsynergy.login.learning;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;

import java.util.List;

import zjn.com.net.model.response.NoticeNewsResult;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    private OnLoadUrlListener onLoadUrlListener;
    private Context mContext;
    private List<NoticeNewsResult.DataBean.ListBean> mList;

    public RecyclerViewAdapter(Context context, List<NoticeNewsResult.DataBean.ListBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    @NonNull
    public RecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_learning_library, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);



        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewAdapter.ViewHolder holder, final int position) {
        // The first matching substring wins, and matching uses contains rather than the ending.
        // For example, "report.docx" matches ".doc" and gets the Word icon, while a null name
        // falls through to the text icon.
        if(mList.get(position).getFileName() != null && mList.get(position).getFileName().contains(".pdf")){
            holder.iv_learning_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_pdf));
        }else if(mList.get(position).getFileName() != null && mList.get(position).getFileName().contains(".doc")){
            holder.iv_learning_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_word));
        }else if(mList.get(position).getFileName() != null && mList.get(position).getFileName().contains(".xlsx")){
            holder.iv_learning_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_exel));
        }else if(mList.get(position).getFileName() != null && mList.get(position).getFileName().contains(".jpg")){
            holder.iv_learning_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_jpg));
        }else if(mList.get(position).getFileName() != null && mList.get(position).getFileName().contains(".png")){
            holder.iv_learning_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_png));
        }else {
            holder.iv_learning_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_txt));
        }
        holder.tv_learning_name.setText(mList.get(position).getFileName());
        holder.tv_learning_time.setText(mList.get(position).getPubTime());

        holder.ll_learning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must already be set when a row is tapped; the activity sets it
                // right after creating the adapter.
                RecyclerViewAdapter.this.onLoadUrlListener.downLoad(mList.get(position).getFileName(),mList.get(position).getLocationUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_learning_icon;
        TextView tv_learning_name;
        TextView tv_learning_time;
        LinearLayout ll_learning;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_learning_icon = itemView.findViewById(R.id.iv_learning_icon);
            tv_learning_name = itemView.findViewById(R.id.tv_learning_name);
            tv_learning_time = itemView.findViewById(R.id.tv_learning_time);
            ll_learning = itemView.findViewById(R.id.ll_learning);

        }
    }

    /**
     * 某个item 是否是头部
     * @param position
     * @return
     */
    public boolean isItemHeader(int position) {
        // A position starts a group when its timeType differs from the previous item's. Example
        // with timeTypes [A, A, B]: 0 is true, 1 is false, 2 is true. A position equal to the list
        // size, which onDrawOver can ask for, compares the last timeType with an empty name. It is
        // then true unless that last timeType is empty.
        if(position == 0) {
            return true;
        }

        boolean isItemHeader = true;
        String preName = mList.get(position - 1).getTimeType();
        String name = "";
        if(position < mList.size()){
            name = mList.get(position).getTimeType();
        }
        if(preName.equals(name)) {
            isItemHeader = false;
        }

        return isItemHeader;
    }

    /**
     * 获取头部对应名称
     * @param position
     * @return
     */
    public String getGroupName(int position) {
        // Reads the item's own timeType, so it gives the group title for any position in a group,
        // not only the first.
        return mList.get(position).getTimeType();
    }

    //pdf在线加载
    public void setOnLoadUrlListener(OnLoadUrlListener onLoadUrlListener) {
        this.onLoadUrlListener = onLoadUrlListener;
    }

    public interface OnLoadUrlListener {
        void downLoad(String name,String url);
    }

}
