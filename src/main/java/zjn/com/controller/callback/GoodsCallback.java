package zjn.com.controller.callback;

import zjn.com.net.model.response.GoodExchangeResult;
import zjn.com.net.model.response.GoodsDetailResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface GoodsCallback {
    void getDate(GoodsDetailResult result);
    void getExchange(GoodExchangeResult result);
}
