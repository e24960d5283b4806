package zjn.com.controller.callback;

import zjn.com.net.model.response.DelectClassListResult;
import zjn.com.net.model.response.InformationClassListResult;
import zjn.com.net.model.response.SaveClassListResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface ClassListCallback {
    void getClassList(InformationClassListResult result);
    void delectCustomized(DelectClassListResult result);
    void saveCustomized(SaveClassListResult result);
}
