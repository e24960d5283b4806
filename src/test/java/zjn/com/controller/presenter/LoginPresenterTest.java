package zjn.com.controller.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import zjn.com.common.util.PasswordCipher;
import zjn.com.controller.callback.LoginCallback;
import zjn.com.controller.callback.LogoutCallback;
import zjn.com.controller.callback.ResetPwdCallback;
import zjn.com.controller.callback.VertificationCallback;
import zjn.com.net.ServerCase;
import zjn.com.net.model.response.AutoLoginResult;
import zjn.com.net.model.response.ForgetPwdResult;
import zjn.com.net.model.response.IndexInfoResult;
import zjn.com.net.model.response.ResetPwdResult;
import zjn.com.net.model.response.UserLoginResult;
import zjn.com.net.model.response.UserLogoutResult;
import zjn.com.net.model.response.VertificationResult;

public class LoginPresenterTest extends ServerCase {
    private final LoginPresenter presenter = new LoginPresenter();

    private AutoLoginResult autoLogin() {
        AtomicReference<AutoLoginResult> reply = new AtomicReference<>();
        presenter.setLoginView(new LoginCallback() {
            @Override public void toRegisterActivity(UserLoginResult result) { }
            @Override public void getAutoLogin(AutoLoginResult result) { reply.set(result); }
        });
        presenter.onProfileCleared();
        return await(reply);
    }

    @Test
    public void logInAutoLoginWithTheKeptTokenAndLogOut() {
        assertNotEquals(0, logIn("admin", "wrong").getCode());
        UserLoginResult login = logIn("admin", "Admin123");
        assertOk(login);
        assertEquals("王明", login.getData().getEmpName());
        assertFalse(login.getData().getToken().isEmpty());

        assertOk(autoLogin());

        AtomicReference<UserLogoutResult> out = new AtomicReference<>();
        presenter.setLogoutView(out::set);
        presenter.onProfileLoaded();
        assertOk(await(out));
        assertEquals(401, autoLogin().getCode());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        String phone = "13800000003";
        AtomicReference<VertificationResult> sent = new AtomicReference<>();
        AtomicReference<ForgetPwdResult> reset = new AtomicReference<>();
        presenter.setForgetView(new VertificationCallback() {
            @Override public void getVertification(VertificationResult result) { sent.set(result); }
            @Override public void getdate(ForgetPwdResult result) { reset.set(result); }
        });
        presenter.onProfileNameSet(phone);
        assertOk(await(sent));
        presenter.onProfileAddressSet(phone, server.lastCode(phone), PasswordCipher.encrypt("Fresh2024"));
        assertOk(await(reset));
        assertOk(logIn("wangwu", "Fresh2024"));
    }

    @Test
    public void passwordIsChangedWithTheOldOne() {
        logIn("lisi", "Lisi1234");
        AtomicReference<ResetPwdResult> reply = new AtomicReference<>();
        presenter.setResetView(reply::set);
        presenter.onProfileUpdated("Lisi1234", "Next5678");
        assertOk(await(reply));
        assertNotEquals(0, logIn("lisi", "Lisi1234").getCode());
        assertOk(logIn("lisi", "Next5678"));
    }

    @Test
    public void homeIndexAndItsFailureReply() {
        logIn("admin", "Admin123");
        AtomicReference<IndexInfoResult> reply = new AtomicReference<>();
        presenter.setIndexView(reply::set);
        presenter.onProfileSaved();
        IndexInfoResult index = await(reply);
        assertOk(index);
        assertFalse(index.getData().getBanners().isEmpty());
        assertEquals("系统升级公告", index.getData().getNotice().getTitle());

        server.stop();
        reply.set(null);
        presenter.onProfileSaved();
        assertEquals(499, await(reply).getCode());
        server = marketserver.MarketServer.start(0);
    }
}
