package zjn.com.controller.presenter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import zjn.com.controller.callback.NoticeNewsCallback;
import zjn.com.net.ServerCase;
import zjn.com.net.model.response.NoticeNewsDetailResult;
import zjn.com.net.model.response.NoticeNewsResult;

public class NoticePresenterTest extends ServerCase {

    @Test
    public void noticesAreListedNewestFirstAndOpened() {
        logIn("lisi", "Lisi1234");
        NoticePresenter presenter = new NoticePresenter();
        AtomicReference<NoticeNewsResult> list = new AtomicReference<>();
        AtomicReference<NoticeNewsDetailResult> detail = new AtomicReference<>();
        presenter.setNoticeListener(new NoticeNewsCallback() {
            @Override public void getDateList(NoticeNewsResult result) { list.set(result); }
            @Override public void getDateDetail(NoticeNewsDetailResult result) { detail.set(result); }
        });
        presenter.onPageChanged(1, 1, 1);
        NoticeNewsResult.DataBean.ListBean newest = await(list).getData().getList().get(0);
        assertEquals("系统升级公告", newest.getTitle());

        presenter.onPageLoaded(newest.getId());
        NoticeNewsDetailResult.DataBean notice = await(detail).getData();
        assertEquals("升级说明.pdf", notice.getAttachments().get(0).getName());
    }
}
