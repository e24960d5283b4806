/*
 * Shows a one-level list as text rows, each with the entry's name, and highlights the row at
 * thisPosition. The caller supplies the list, chooses the highlighted index and registers an
 * OnItemClickListener, which gets the tapped row's index. It reuses item_business_list1 and the
 * same colour pair for selected and unselected rows. A new highlight appears only after the caller
 * notifies the adapter and rows are rebound.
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

import zjn.com.net.model.response.CompanyListResult;

public class CompanyListOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //上下文
    private Context mContext;

    /**
     * One inflater from the constructor's context serves every row.
     */
    private final LayoutInflater inflater;

    //列表数据集
    private List<CompanyListResult.DataBean> mResult;

    /**
     * Read in bindView to decide the highlighted row. Its default of 0 selects the first row.
     */
    public int getthisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    /**
     * A value outside the list's range means no row is highlighted.
     */
    private int thisPosition;

    public CompanyListOneAdapter(Context mContext, List<CompanyListResult.DataBean> mResult) {
        this.mResult = mResult;
        this.mContext = mContext;

        inflater = LayoutInflater.from(mContext);
    }

    //创建ViewHolder
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // One layout for every row, so viewType plays no part.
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

        void bindView(int position, List<CompanyListResult.DataBean> mResult1) {
            tvBusinessList1.setText(mResult1.get(position).getName());
            // Each branch sets both background and text colour, so reused holders are fully
            // recoloured. Example: with thisPosition 0, only row 0 shows the white background.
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
                    // Only the index is passed, and the listener resolves it against its own list.
                    onRecyclerViewItemClickListener.onClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list given to the constructor.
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
