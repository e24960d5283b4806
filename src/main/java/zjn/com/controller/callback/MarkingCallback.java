package zjn.com.controller.callback;

import zjn.com.net.model.response.MarkingFilaResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface MarkingCallback {
    void getMarking(MarkingFilaResult result);
}
