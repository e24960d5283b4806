/*
 * Draws a vertical bar chart in a RecyclerView: each HistogramPieItem becomes one bar with an
 * amount label above it and a name below it. Bar heights are scaled against the largest amount in
 * the current list, so the largest item gets a 145dp bar and the others get shorter ones in
 * proportion. Both the constructor and setData scan the list for that maximum before any binding,
 * and setData then triggers a full rebind so every bar is measured against the new maximum.
 */
package com.example.marketsynergy.special.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.example.marketsynergy.special.R;
import com.example.marketsynergy.special.map.entity.HistogramPieItem;

import java.math.BigDecimal;
import java.util.List;

/**
 * 直方图适配器
 */
public class HistogramAdapter extends RecyclerView.Adapter<HistogramAdapter.CompanyHistogramViewHolder> {
    private Context mContext;
    private List<HistogramPieItem> mDataList;
    /**
     * Bar heights are scaled against this value, so the item with the largest amount gets the full
     * 145dp. setData recomputes the value from the new list.
     */
    private double mMaxWeight = 0;

    public HistogramAdapter(Context context, List<HistogramPieItem> list) {
        mContext = context;
        mDataList = list;
        // A null list leaves mMaxWeight at 0 and getItemCount returns 0, so nothing is bound.
        if(list != null){
            for (HistogramPieItem item: list) {
                BigDecimal level = new BigDecimal(item.getProjectAmount());
                if(level.doubleValue() > mMaxWeight){
                     mMaxWeight = level.doubleValue();
                }
            }
        }
    }
    

    @NonNull
    @Override
    public CompanyHistogramViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_company_histogram, parent, false);
        CompanyHistogramViewHolder vh = new CompanyHistogramViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull CompanyHistogramViewHolder holder, int position) {
        HistogramPieItem item = mDataList.get(position);
        BigDecimal level = new BigDecimal(item.getProjectAmount());
        // The amount reads as 亿元. Exact zero prints "0亿元". Amounts below 0.01 are shown in 万元
        // (×10000, trailing zeros stripped): 0.005 becomes "50万元". Everything else is rounded
        // half-up to two places: 1.235 becomes "1.24亿元" and 3 becomes "3.00亿元".
        if(level.compareTo(BigDecimal.ZERO) == 0){
            holder.tvWeight.setText("0亿元");
        }else if(level.compareTo(BigDecimal.valueOf(0.01)) < 0){
            holder.tvWeight.setText(level.multiply(new BigDecimal(10000)).stripTrailingZeros().toPlainString()+"万元");
        }else {
            holder.tvWeight.setText(level.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "亿元");
        }

        // Type 1 labels the bar with the business type name and type 2 with the department name;
        // any other type sets no text here.
        switch (item.getType()) {
            case 1:
                holder.tvCompany.setText(item.getBusinessTypeName());
                break;
            case 2:
                holder.tvCompany.setText(item.getDeptName());
                break;
        }



        //动态设置柱状条的高度
        ViewGroup.LayoutParams params = null;
        params = holder.vCompany.getLayoutParams();
        // The height is amount / max × 145dp in pixels, truncated to int. For example, with a
        // maximum of 4.0, an item of 1.0 gets a quarter of the 145dp height.
        params.height = (int) (level.doubleValue() * SizeUtils.dp2px(145) / mMaxWeight);
        holder.vCompany.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * 按文字倾斜约 10° 计算容器所需宽度
     */
    private void textRotate(View rootView, View textView) {
        int textWidth, textHeight;
        int  noSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        textView.measure(noSpec, noSpec);
        textWidth = textView.getMeasuredWidth();
        textHeight = textView.getMeasuredHeight();

        // 约 10° 与 80° 的弧度
        float newWidth = textWidth * (float)Math.cos((float) Math.PI / 18) + textHeight * (float)Math.cos((float) Math.PI * 4 / 9);

        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        params.width = (int) newWidth;
        rootView.setLayoutParams(params);
    }

    public void setData(List<HistogramPieItem> list){
        mDataList = list;
        // The maximum is reset before the scan so it can also go down when the new list holds
        // smaller amounts; otherwise the old, larger maximum would keep every bar too short.
        mMaxWeight = 0;
        if(mDataList != null){
            for (HistogramPieItem item: mDataList) {
                BigDecimal level = new BigDecimal(item.getProjectAmount());
                if(level.doubleValue() > mMaxWeight){
                    mMaxWeight = level.doubleValue();
                }
            }
        }
        // Rebinds every row so existing bars are resized against the recomputed maximum, not only
        // new rows.
        notifyDataSetChanged();
    }

    /**
     * 柱状图条目的 ViewHolder
     */
    static class CompanyHistogramViewHolder extends RecyclerView.ViewHolder{

        /**
         * 金额文字
         */
        private TextView tvWeight;

        /**
         * 柱状条
         */
        private View vCompany;

        /**
         * 底部名称容器
         */
        private FrameLayout flCompany;

        /**
         * 底部名称文字
         */
        private TextView tvCompany;

        public CompanyHistogramViewHolder(@NonNull View itemView) {
            super(itemView);
            tvWeight = (TextView) itemView.findViewById(R.id.tv_weight);
            vCompany = itemView.findViewById(R.id.v_company);
            flCompany = (FrameLayout) itemView.findViewById(R.id.fl_company);
            tvCompany = (TextView) itemView.findViewById(R.id.tv_company);
        }
    }
}
