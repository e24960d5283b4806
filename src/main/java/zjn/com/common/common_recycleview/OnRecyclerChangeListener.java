package zjn.com.common.common_recycleview;

/** Paging events of an SRecyclerView. */
public interface OnRecyclerChangeListener {
    /** Load page 1 again. */
    void onRefresh();

    /** Load the next page. */
    void onLoadMore();

    /** A refresh begins (before onRefresh). */
    default void startRefresh() {
    }

    /** The list took the loaded rows. */
    void refreshComplete();
}
