package zjn.com.controller.callback;

import zjn.com.net.model.response.ProjectInfoResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface ProjectInfoCallback {
    void getInfo(ProjectInfoResult result);
}
