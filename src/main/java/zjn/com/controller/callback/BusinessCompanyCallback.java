package zjn.com.controller.callback;

import zjn.com.net.model.response.BusinessCompanyDetailResult;
import zjn.com.net.model.response.BusinessCompanyListResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface BusinessCompanyCallback {
    void getDateList(BusinessCompanyListResult result);
    void getDateDetail(BusinessCompanyDetailResult result);
}
