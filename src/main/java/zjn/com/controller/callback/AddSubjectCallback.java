package zjn.com.controller.callback;

import zjn.com.net.model.response.AddSubjectResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface AddSubjectCallback {
    void getdata(AddSubjectResult result);
}
