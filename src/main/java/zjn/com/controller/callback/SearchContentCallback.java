package zjn.com.controller.callback;

import zjn.com.net.model.response.SearchContentResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface SearchContentCallback {
    void getSearchContentList(SearchContentResult result);
}
