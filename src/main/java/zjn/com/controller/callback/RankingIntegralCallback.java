package zjn.com.controller.callback;

import zjn.com.net.model.response.RankingIntergralResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface RankingIntegralCallback {
    void getDate(RankingIntergralResult result);
}
