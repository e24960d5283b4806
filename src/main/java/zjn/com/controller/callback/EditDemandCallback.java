package zjn.com.controller.callback;

import zjn.com.net.model.response.EditDemandResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface EditDemandCallback {
    void getUpdateData(EditDemandResult result);
}
