/*
 * Binds a list of HistogramPieItem records to the bar rows of a RecyclerView. Each row shows a
 * formatted amount, a label chosen by the item's type, and a bar whose height is scaled against
 * the largest amount in the list. The constructor and setData both scan the list to recompute
 * mMaxWeight, and onBindViewHolder divides by that value. The list and its maximum should
 * therefore be replaced together through setData.
 */
package com.mirinor.huangriver.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.mirinor.huangriver.R;
import com.mirinor.huangriver.map.entity.HistogramPieItem;

import java.math.BigDecimal;
import java.util.List;

public class HistogramAdapter extends RecyclerView.Adapter<HistogramAdapter.CompanyHistogramViewHolder> {
    private Context mContext;
    private List<HistogramPieItem> mDataList;
    /**
     * Largest project amount in the list, as a double; it starts at 0, so only positive amounts
     * raise it.
     */
    private double mMaxWeight = 0d;

    public HistogramAdapter(Context context, List<HistogramPieItem> flowList) {
        this.mContext = context;
        this.mDataList = flowList;
        if (flowList != null) {
            for (HistogramPieItem weight : flowList) {
                BigDecimal bigDecimal = new BigDecimal(weight.getProjectAmount());
                if (bigDecimal.doubleValue() > mMaxWeight) {
                    mMaxWeight = bigDecimal.doubleValue();
                }
            }
        }
    }

    @NonNull
    @Override
    public CompanyHistogramViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_company_histogram, parent, false);
        return new CompanyHistogramViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CompanyHistogramViewHolder holder, int position) {
        HistogramPieItem item = mDataList.get(position);
        BigDecimal weightBigDecimal=new BigDecimal(item.getProjectAmount());
        //金额
        if (weightBigDecimal.compareTo(BigDecimal.ZERO)==0) {
            holder.tvWeight.setText("0亿元");
        } else if (weightBigDecimal.compareTo(BigDecimal.valueOf(0.01))<0) {
          // Amounts below 0.01亿元 are shown in 万元: 0.005 × 10000 = 50.000, stripped to 5E+1, which
          // toPlainString prints as 50, giving 50万元.
          String plainString=  weightBigDecimal.multiply(new BigDecimal(10000)).stripTrailingZeros().toPlainString();
          holder.tvWeight.setText(plainString+"万元");
        } else {
            // Other amounts keep two decimals, rounding half up, so 1.235 becomes 1.24亿元.
            holder.tvWeight.setText(weightBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "亿元");
        }
        // Type 1 labels the bar with the business type name and type 2 with the department name;
        // other types set no label here.
        switch (item.getType()) {
            case 1:
                holder.tvCompany.setText(item.getBusinessTypeName());
                break;
            case 2:
                holder.tvCompany.setText(item.getDeptName());
                break;
            default:
                break;
        }
        ViewGroup.LayoutParams flParams = holder.vCompany.getLayoutParams();
        // Bar height is proportional to the amount, and the maximum amount reaches 145dp: an
        // amount of 2 against a maximum of 4 gives half of 145dp in pixels.
        flParams.height = (int)(weightBigDecimal.doubleValue() * SizeUtils.dp2px(145)/ mMaxWeight);
        holder.vCompany.setLayoutParams(flParams);
    }

    @Override
    public int getItemCount() {
        if (mDataList == null) {
            return 0;
        } else {
            return mDataList.size();
        }
    }

    static class CompanyHistogramViewHolder extends RecyclerView.ViewHolder {
        private TextView tvWeight;
        private View vCompany;
        private FrameLayout flCompany;
        private TextView tvCompany ;

        public CompanyHistogramViewHolder(@NonNull View itemView) {
            super(itemView);
            tvWeight = itemView.findViewById(R.id.tv_weight);
            vCompany = itemView.findViewById(R.id.v_company);
            flCompany = itemView.findViewById(R.id.fl_company);
            tvCompany = itemView.findViewById(R.id.tv_company);
        }
    }

    /**
     * Measures the label with a very large AT_MOST spec to get its natural size, then sets the
     * view's width to that label's horizontal extent when tilted by 10 degrees (PI/18): w·cos10° +
     * h·cos80°.
     */
    private void textRotate(View view, View tvCompany) {
        //角度转弧度: 弧度 = 度 * PI / 180
        int mms = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        tvCompany.measure(mms, mms);
        int w = tvCompany.getMeasuredWidth();
        int h = tvCompany.getMeasuredHeight();
        float width = w * (float) Math.cos((float) Math.PI / 18) + h * (float) Math.cos((float) Math.PI * 4 / 9);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) width;
        view.setLayoutParams(params);
    }

    public void setData(List<HistogramPieItem> dataList) {
        this.mDataList = dataList;
        // Reset before rescanning, so a new list with smaller amounts does not keep the old
        // maximum.
        mMaxWeight = 0d;
        if (mDataList != null) {
            for (HistogramPieItem weight : mDataList) {
                BigDecimal bigDecimal = new BigDecimal(weight.getProjectAmount());
                if (bigDecimal.doubleValue() > mMaxWeight) {
                    mMaxWeight = bigDecimal.doubleValue();
                }
            }
        }
        // Every row is redrawn because each bar height depends on the new maximum.
        notifyDataSetChanged();
    }
}
