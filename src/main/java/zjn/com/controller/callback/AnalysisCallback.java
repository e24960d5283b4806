package zjn.com.controller.callback;

import zjn.com.net.model.response.AnalysisResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface AnalysisCallback {
    void getDate(AnalysisResult result);
}
