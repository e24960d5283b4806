package zjn.com.controller.callback;

import zjn.com.net.model.response.CompanyBusinessResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface CompanyBusinessCallback {
    void getDate(CompanyBusinessResult result);
}
