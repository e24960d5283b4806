package zjn.com.controller.callback;

import zjn.com.net.model.response.MarketInfoDetailResult;
import zjn.com.net.model.response.MarketInfoListResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface MarketInfoCallback {
    void getInfoList(MarketInfoListResult result);
    void getInfoDetail(MarketInfoDetailResult result);
}
