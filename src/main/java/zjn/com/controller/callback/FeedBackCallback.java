package zjn.com.controller.callback;

import zjn.com.net.model.response.FeedBackResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface FeedBackCallback {
    void getFeedBack(FeedBackResult result);
}
