package zjn.com.controller.requests;

/**
 * 列表回调
 */

public interface ListCallback extends BaseCallback {
    //列表加载完成回调
    void onListLoaded();

    //列表页面个数改变
    void onListPageChanged(int totalPage,int page);

    //列表项选中回调
    void onListItemSelected(String name);

    //列表项移除回调
    void onListItemRemoved(String name);

    //列表项变化回调
    void onListItemChanged(int totalCount,int itemIndex);

    //列表key变化回调
    void onListKeyChanged(String key);

    //列表范围获取回调
    void onListRangeChanged(int minPrice, int maxPrice);

    //列表过滤回调
    void onListFiltered(String filterTip);

}
