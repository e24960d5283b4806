package zjn.com.controller.presenter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import zjn.com.net.ServerCase;
import zjn.com.net.model.response.UpdateResult;

public class UpdatePresenterTest extends ServerCase {

    @Test
    public void versionCheckWorksBeforeLogin() {
        UpdatePresenter presenter = new UpdatePresenter();
        AtomicReference<UpdateResult> reply = new AtomicReference<>();
        presenter.setUpdateListener(reply::set);
        presenter.onRefreshed();
        UpdateResult update = await(reply);
        assertOk(update);
        assertEquals("19", update.getData().getVersion());
    }
}
