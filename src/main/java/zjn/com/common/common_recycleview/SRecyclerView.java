/*
 * Stacks a RecyclerView over a footer text in a vertical LinearLayout and keeps the paging state.
 * mCurrentPage is compared with maxPage. loading blocks further onLoadMore or refresh triggers
 * from scrolling until the screen hands rows back through one of the notify methods, which call
 * done. Pull-to-refresh is read in onInterceptTouchEvent from a touch that starts while the list
 * is at its top. The footer changes only through setFootviewVisible.
 */
package zjn.com.common.common_recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list with paging: pulling down at the top reloads page 1 (onRefresh), scrolling to the last
 * row asks for the next page (onLoadMore) while load-more is on and the current page is below the last one.
 * The screen then hands the rows over with notifyDataSetChanged / notifyItemRangeInserted; a first page handed over
 * (setAdapter / notifyDataSetChanged) starts the page count again.
 */
public class SRecyclerView extends LinearLayout {
    /**
     * Pixels of downward drag: a touch down at y 100 reloads once a move passes y 250.
     */
    private static final int PULL_DISTANCE = 150;

    private final RecyclerView recyclerView;
    private final TextView footView;
    private RecyclerView.Adapter<?> adapter;
    private OnRecyclerChangeListener listener;
    private boolean loadmore;
    private boolean loading;
    private int maxPage = 1;
    private int mCurrentPage = 1;
    private float downY = -1;

    public SRecyclerView(Context context) {
        this(context, null);
    }

    public SRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Height 0 with weight 1 gives the list all the space left above the footer.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        footView = new TextView(context);
        footView.setGravity(Gravity.CENTER);
        footView.setText("没有更多了");
        footView.setVisibility(GONE);
        addView(footView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
                // Only on downward scrolling, once the last visible index reaches the last item
                // (index 19 of 20). This fires on every scroll step there, and loadMore's loading
                // check stops repeats.
                if (dy > 0 && lm != null && adapter != null
                        && lm.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * A new adapter means a fresh first page, so the page count and loading flag reset.
     */
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        loading = false;
        mCurrentPage = 1;
    }

    public void setOnRecyclerChangeListener(OnRecyclerChangeListener listener) {
        this.listener = listener;
    }

    public void setLoadmore(boolean loadmore) {
        this.loadmore = loadmore;
    }

    /**
     * maxPage and mCurrentPage both start at 1, so there is no load-more until this is set higher.
     */
    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public void setmCurrentPage(int currentPage) {
        this.mCurrentPage = currentPage;
    }

    public void setFootviewVisible(boolean visible) {
        footView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Loads page 1 again through the listener. */
    public void reload() {
        mCurrentPage = 1;
        // Set during a refresh so a scroll cannot start a load-more before done.
        loading = true;
        if (listener != null) {
            listener.startRefresh();
            listener.onRefresh();
        }
    }

    /** The adapter's rows were replaced by a first page. */
    public void notifyDataSetChanged() {
        // The rows are now a first page, so counting starts again from 1.
        mCurrentPage = 1;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        done();
    }

    /** count rows were added at positionStart. */
    public void notifyItemRangeInserted(int positionStart, int count) {
        if (adapter != null) {
            adapter.notifyItemRangeInserted(positionStart, count);
        }
        done();
    }

    private void done() {
        loading = false;
        if (listener != null) {
            listener.refreshComplete();
        }
    }

    private void loadMore() {
        // With maxPage 3, scrolling requests pages 2 and 3 and then stops. The counter goes up
        // before onLoadMore, so it already counts the page being requested.
        if (loadmore && !loading && listener != null && mCurrentPage < maxPage) {
            loading = true;
            mCurrentPage++;
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // -1 turns off pull tracking: a touch that starts while the list can still scroll up
            // never triggers a reload.
            downY = recyclerView.canScrollVertically(-1) ? -1 : ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY >= 0
                && ev.getY() - downY > PULL_DISTANCE) {
            // Reset so that one gesture reloads at most once.
            downY = -1;
            reload();
        }
        // The parent's decision is always returned, so the gesture stays with the list and this
        // code only watches it.
        return super.onInterceptTouchEvent(ev);
    }
}
