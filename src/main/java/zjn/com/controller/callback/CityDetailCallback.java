package zjn.com.controller.callback;

import zjn.com.net.model.response.CityDetailResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface CityDetailCallback {
    void getCityDetail(CityDetailResult result);
}
