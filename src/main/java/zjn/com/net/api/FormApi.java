package zjn.com.net.api;

/**
 * Account calls (log in, log out, auto-login, SMS code, password reset and change, register, home index).
 */
public interface FormApi extends BaseApi {
    /**
     * 退出登录
     */
    void logout();

    void sendCode(String phoneNumber);

    void login(String username, String password);

    void findPassword(String phone, String code, String newPwd);

    void register(String phone, String code, String pwd, String devicefingerprint, String certNo);

    void autoLogin();

    void updatePassword(String oldPwd, String newPwd);

    void loadIndex();
}
