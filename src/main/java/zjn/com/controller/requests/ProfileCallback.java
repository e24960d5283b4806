package zjn.com.controller.requests;

/**
 *注册信息回调
 */

public interface ProfileCallback extends BaseCallback {
    //退出登录
    void logout();

    //发送短信验证码
    void sendCode(String phone);

    //账号密码登录
    void login(String userName, String password);

    //凭短信验证码重置密码
    void findPassword(String phone, String code, String newPwd);

    //自动登录
    void autoLogin();

    //修改密码
    void updatePassword(String oldPwd, String newPwd);

    //加载首页信息
    void loadIndex();
}
