package zjn.com.controller.callback;

import zjn.com.net.model.response.DemandInfoResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface DemandInfoCallback {
    void getDemandInfo(DemandInfoResult result);
}
