package zjn.com.controller.callback;

import zjn.com.net.model.response.UpdateResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface UpdateCallback {
    void getDate(UpdateResult result);
}
