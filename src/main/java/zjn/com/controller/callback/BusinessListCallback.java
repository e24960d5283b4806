package zjn.com.controller.callback;

import zjn.com.net.model.response.BusinessListResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface BusinessListCallback {
    void getBusinessList(BusinessListResult result);
}
