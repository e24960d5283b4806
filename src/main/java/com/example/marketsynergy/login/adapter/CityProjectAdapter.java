/*
 * Binds a list of city projects into rows of item_city_project. The list reference is kept from
 * the constructor, and getItemCount reports its size. Each ViewNormalHolder writes the name,
 * department name, scaled amount and type name for its position.
 */
package com.example.marketsynergy.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;

import java.util.List;

import zjn.com.common.common_recycleview.BaseRecyclerAdapter;
import zjn.com.net.model.response.CityProjectResult;

public class CityProjectAdapter extends BaseRecyclerAdapter {
    private Context mContext;
    private List<CityProjectResult.DataBean.ListBean> mlist;
    public CityProjectAdapter(Context mContext, List<CityProjectResult.DataBean.ListBean> list){
        this.mContext = mContext;
        this.mlist=list;
    }
    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewNormalHolder(view);
    }

    @Override
    public View getItemView(int type, ViewGroup parent) {
        // Inflating with a null parent means the row root's layout_ attributes from the XML are
        // not applied.
        return LayoutInflater.from(mContext).inflate(R.layout.item_city_project, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because getViewHolder here only ever creates ViewNormalHolder.
        ViewNormalHolder viewHolder = (ViewNormalHolder) holder;
        viewHolder.bindView(position,mlist);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mlist!=null?mlist.size():0;
    }

    class ViewNormalHolder extends RecyclerView.ViewHolder {
        TextView tv_item_project_title, //标题
                tv_item_project_djgs,
                tv_item_project_tzje,//投资金额
                tv_item_project_jzzt;//建设状态

        public ViewNormalHolder(View itemView) {
            super(itemView);
            tv_item_project_title=itemView.findViewById(R.id.tv_item_project_title);
            tv_item_project_djgs =itemView.findViewById(R.id.tv_item_project_djgs);
            tv_item_project_tzje=itemView.findViewById(R.id.tv_item_project_tzje);
            tv_item_project_jzzt=itemView.findViewById(R.id.tv_item_project_jzzt);
        }

         void bindView(int position, List<CityProjectResult.DataBean.ListBean> list){
            tv_item_project_title.setText(list.get(position).getName());
            tv_item_project_djgs.setText(list.get(position).getDepName());
            // The amount is divided by 10000 as a double and shown with Java's default formatting:
            // for example 250000 becomes "25.0" and 12345 becomes "1.2345".
            Double sdj =Double.valueOf(list.get(position).getAmount());
             tv_item_project_tzje.setText(sdj/10000+"");
             tv_item_project_jzzt.setText(list.get(position).getTypeName());
        }
    }
}
