package zjn.com.controller.callback;

import zjn.com.net.model.response.BaseResult;

/** View side of a presenter whose replies are only read as code/msg. */
public interface BaseCallback {
    void getData(BaseResult result);
}
