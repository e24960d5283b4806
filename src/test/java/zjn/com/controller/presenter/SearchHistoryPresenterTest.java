package zjn.com.controller.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import zjn.com.controller.callback.SearchHistoryCallback;
import zjn.com.net.ServerCase;
import zjn.com.net.model.response.SearchContentResult;
import zjn.com.net.model.response.SearchHistoryDelResult;
import zjn.com.net.model.response.SearchHistoryListResult;

public class SearchHistoryPresenterTest extends ServerCase {

    @Test
    public void searchFindsNewsAndKeepsThenClearsTheHistory() {
        logIn("admin", "Admin123");
        SearchHistoryPresenter presenter = new SearchHistoryPresenter();
        AtomicReference<SearchContentResult> found = new AtomicReference<>();
        AtomicReference<Object> history = new AtomicReference<>();
        presenter.setSearchContentListener(found::set);
        presenter.setHistoryListener(new SearchHistoryCallback() {
            @Override public void getHistoryList(SearchHistoryListResult result) { history.set(result); }
            @Override public void delHistoryList(SearchHistoryDelResult result) { history.set(result); }
        });

        presenter.onLoadProgress(2, 1, "长江", 1, 10);
        assertTrue(await(found).getData().getList().get(0).getTitle().contains("长江"));
        presenter.onLoadStarted();
        assertEquals("长江", ((SearchHistoryListResult) await(history)).getData().get(0));
        history.set(null);
        presenter.onLoadFinished();
        assertOk((SearchHistoryDelResult) await(history));
        history.set(null);
        presenter.onLoadStarted();
        assertTrue(((SearchHistoryListResult) await(history)).getData().isEmpty());
    }
}
