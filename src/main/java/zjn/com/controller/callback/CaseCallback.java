package zjn.com.controller.callback;

import zjn.com.net.model.response.CaseDetailResult;
import zjn.com.net.model.response.CaseListResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface CaseCallback {
    void getCaseList(CaseListResult result);
    void getCaseDetail(CaseDetailResult result);
}
