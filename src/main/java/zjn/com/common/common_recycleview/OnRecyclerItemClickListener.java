package zjn.com.common.common_recycleview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Row clicks of a BaseRecyclerAdapter: position, view type, the row's holder and view. */
public interface OnRecyclerItemClickListener {
    void onItemClick(int position, int viewType, RecyclerView.ViewHolder holder, View view);

    void onItemLongClick(int position, int viewType, RecyclerView.ViewHolder holder, View view);
}
