package zjn.com.controller.callback;

import zjn.com.net.model.response.PointResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface PointCallback {
    void getPoint(PointResult result);
}
