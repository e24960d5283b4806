package zjn.com.controller.callback;

import zjn.com.net.model.response.ExchangeListResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface ExchangeListCallback {
    void getExchangeList(ExchangeListResult result);
}
