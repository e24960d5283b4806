package zjn.com.controller.callback;

import zjn.com.net.model.response.InformationDetailResult;
import zjn.com.net.model.response.InformationListResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface InformationCallback {
    void getDataList(InformationListResult result);
    void getDataDetail(InformationDetailResult result);
}
