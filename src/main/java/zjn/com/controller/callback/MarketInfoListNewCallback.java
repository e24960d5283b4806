package zjn.com.controller.callback;

import zjn.com.net.model.response.MarketInfoListNewResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface MarketInfoListNewCallback {
    void getData(MarketInfoListNewResult result);
}
