package zjn.com.controller.callback;

import zjn.com.net.model.response.NoticeNewsDetailResult;
import zjn.com.net.model.response.NoticeNewsResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface NoticeNewsCallback {
    void getDateList(NoticeNewsResult result);
    void getDateDetail(NoticeNewsDetailResult result);
}
