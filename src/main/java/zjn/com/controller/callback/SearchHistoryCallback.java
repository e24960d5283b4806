package zjn.com.controller.callback;

import zjn.com.net.model.response.SearchHistoryDelResult;
import zjn.com.net.model.response.SearchHistoryListResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface SearchHistoryCallback {
    void getHistoryList(SearchHistoryListResult result);
    void delHistoryList(SearchHistoryDelResult result);
}
