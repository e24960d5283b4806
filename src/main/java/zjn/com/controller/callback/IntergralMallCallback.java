package zjn.com.controller.callback;

import zjn.com.net.model.response.IntergralMallResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface IntergralMallCallback {
    void getDate(IntergralMallResult result);
}
