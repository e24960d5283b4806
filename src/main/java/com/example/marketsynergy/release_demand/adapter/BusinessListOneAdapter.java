/*
 * Shows a one-level list as a column of text rows, each with the entry's label, and highlights the
 * row whose index equals thisPosition. The caller passes in the list, sets the highlighted index
 * and registers an OnItemClickListener. Tapping a row hands its adapter index to that listener. A
 * new highlight shows on screen only after the caller notifies the adapter, because colours are
 * applied in bindView.
 */
package com.example.marketsynergy.release_demand.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;

import java.util.List;

import zjn.com.net.model.response.BusinessListResult;

public class BusinessListOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //上下文
    private Context mContext;

    /**
     * Built once from the constructor's context and reused for every row.
     */
    private final LayoutInflater inflater;

    //列表数据集
    private List<BusinessListResult.DataBean> mResult;

    /**
     * bindView reads this to pick the selected colours. It starts at 0, so the first row is
     * highlighted until the caller sets another index.
     */
    public int getthisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    /**
     * An index outside 0..size-1 leaves every row in the unselected colours.
     */
    private int thisPosition;

    public BusinessListOneAdapter(Context mContext, List<BusinessListResult.DataBean> mResult) {
        this.mResult = mResult;
        this.mContext = mContext;

        inflater = LayoutInflater.from(mContext);
    }

    //创建ViewHolder
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row uses one layout, so viewType is ignored.
            return new ViewNormalHolder(inflater.inflate(R.layout.item_business_list1, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewNormalHolder) holder).bindView(position,mResult);//这里是直接传的mResult。
    }

    //UI复用ViewHolder绑定
    class ViewNormalHolder extends RecyclerView.ViewHolder {//第一层
        TextView tvBusinessList1;

        public ViewNormalHolder(View view) {
            super(view);
            tvBusinessList1 = view.findViewById(R.id.tv_business_list1);
        }

        void bindView(int position, List<BusinessListResult.DataBean> mResult1) {
            tvBusinessList1.setText(mResult1.get(position).getLabel());
            // Both branches set background and text colour, so a recycled holder never keeps the
            // colours of its previous row. Example: with thisPosition 2, row 2 gets the white
            // background and rows 0, 1 and 3 get the other pair.
            if(position == getthisPosition()){
                tvBusinessList1.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                tvBusinessList1.setTextColor(mContext.getResources().getColor(R.color.col_login));
            }else{
                tvBusinessList1.setBackgroundColor(mContext.getResources().getColor(R.color.application_color));
                tvBusinessList1.setTextColor(mContext.getResources().getColor(R.color.col_title_33));
            }
            tvBusinessList1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends only the index, so the listener looks the entry up in its own copy of
                    // the list.
                    onRecyclerViewItemClickListener.onClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list the constructor received, so caller edits to that list show once the
        // adapter is notified.
        return mResult.size();
    }

    public interface OnItemClickListener {
        void onClick(int id);
    }

    private OnItemClickListener onRecyclerViewItemClickListener;

    public void setOnRecyclerViewItemClickListener(OnItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

}
