/*
 * An eager singleton that remembers one SwipeLayout. Callers record it with setSwipeLayout, then
 * ask isCurrent, close it with closeCurrent or forget it with reset.
 */
package app.common;

public class SwipeLayoutManager {
    private static SwipeLayoutManager instance = new SwipeLayoutManager();
    private SwipeLayout swipeLayout;

    // Private constructor suppresses
    private SwipeLayoutManager() {
    }

    public static SwipeLayoutManager getInstance() {
        return instance;
    }

    public void setSwipeLayout(SwipeLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    /**
     * When nothing is tracked, every layout counts as current.
     */
    public boolean isCurrent(SwipeLayout swipeLayout) {
        if (this.swipeLayout != null) {
            return this.swipeLayout == swipeLayout;
        }
        return true;
    }

    public void reset() {
        swipeLayout = null;
    }

    /**
     * Closes the layout but keeps tracking it; reset clears it.
     */
    public void closeCurrent() {
        if (swipeLayout != null) {
            this.swipeLayout.close();
        }
    }

}
