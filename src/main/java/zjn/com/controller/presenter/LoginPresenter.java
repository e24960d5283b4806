package zjn.com.controller.presenter;

import java.util.Observable;

import zjn.com.controller.callback.IndexInfoCallback;
import zjn.com.controller.callback.LoginCallback;
import zjn.com.controller.callback.LogoutCallback;
import zjn.com.controller.callback.ResetPwdCallback;
import zjn.com.controller.callback.VertificationCallback;
import zjn.com.controller.requests.ProfileCallback;
import zjn.com.net.api.FormApi;
import zjn.com.net.api.impl.UserApiImpl;
import zjn.com.net.model.response.AutoLoginResult;
import zjn.com.net.model.response.ForgetPwdResult;
import zjn.com.net.model.response.IndexInfoResult;
import zjn.com.net.model.response.ResetPwdResult;
import zjn.com.net.model.response.UserLoginResult;
import zjn.com.net.model.response.UserLogoutResult;
import zjn.com.net.model.response.VertificationResult;

/**
 * Account requests (log in, auto-login, log out, password change and reset, home index) over UserApiImpl;
 * each result kind goes to the listener set for it.
 */
public class LoginPresenter extends BasePresenter2 implements ProfileCallback {
  private FormApi api = new UserApiImpl(this);
  private LoginCallback loginListener;
  private VertificationCallback forgetListener;
  private IndexInfoCallback indexListener;
  private ResetPwdCallback resetListener;
  private LogoutCallback logoutListener;

  public void setLoginView(LoginCallback loginListener) {
    this.loginListener = loginListener;
  }

  public void setForgetView(VertificationCallback forgetListener) {
    this.forgetListener = forgetListener;
  }

  public void setIndexView(IndexInfoCallback indexListener) {
    this.indexListener = indexListener;
  }

  public void setResetView(ResetPwdCallback resetListener) {
    this.resetListener = resetListener;
  }

  public void setLogoutView(LogoutCallback logoutListener) {
    this.logoutListener = logoutListener;
  }

  @Override public void update(Observable o, Object arg) {
    super.update(o, arg);
    if (arg instanceof UserLoginResult) {
      if (loginListener != null) loginListener.onLogin((UserLoginResult) arg);
    } else if (arg instanceof AutoLoginResult) {
      if (loginListener != null) loginListener.getAutoLogin((AutoLoginResult) arg);
    } else if (arg instanceof VertificationResult) {
      if (forgetListener != null) forgetListener.getVertification((VertificationResult) arg);
    } else if (arg instanceof ForgetPwdResult) {
      if (forgetListener != null) forgetListener.getdate((ForgetPwdResult) arg);
    } else if (arg instanceof ResetPwdResult) {
      if (resetListener != null) resetListener.getdate((ResetPwdResult) arg);
    } else if (arg instanceof UserLogoutResult) {
      if (logoutListener != null) logoutListener.toUserLogout((UserLogoutResult) arg);
    } else if (arg instanceof IndexInfoResult) {
      if (indexListener != null) indexListener.getIndexInfo((IndexInfoResult) arg);
    }
  }

  /** Log in with account and password. */
  @Override public void login(String userName, String password) {
    api.login(userName, password);
  }

  /** Log out. */
  @Override public void logout() {
    api.logout();
  }

  /** Auto-login with the stored token. */
  @Override public void autoLogin() {
    api.autoLogin();
  }

  /** Send an SMS code to the phone. */
  @Override public void sendCode(String phone) {
    api.sendCode(phone);
  }

  /** Reset a forgotten password with the SMS code (the new password comes already encrypted). */
  @Override public void findPassword(String phone, String code, String newPwd) {
    api.findPassword(phone, code, newPwd);
  }

  /** Change the password. */
  @Override public void updatePassword(String oldPwd, String newPwd) {
    api.updatePassword(oldPwd, newPwd);
  }

  /** Load the home index (banners, demand count, latest notice). */
  @Override public void loadIndex() {
    api.loadIndex();
  }
}
