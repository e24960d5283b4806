package zjn.com.controller.callback;

import zjn.com.net.model.response.ProjectListResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface ProjectListCallback {
    void getProjectList(ProjectListResult result);
}
