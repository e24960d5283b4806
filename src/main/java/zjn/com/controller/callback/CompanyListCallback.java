package zjn.com.controller.callback;

import zjn.com.net.model.response.CompanyListResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface CompanyListCallback {
    void getCompanyList(CompanyListResult result);
}
