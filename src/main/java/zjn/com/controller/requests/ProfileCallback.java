package zjn.com.controller.requests;

/**
 *注册信息回调
 */

public interface ProfileCallback extends BaseCallback {
    //用户信息加载完成回调
    void onProfileLoaded();

    //设置用户名
    void onProfileNameSet(String name);

    //设置用户信息,(密码、手机号码等)
    void onProfileFieldSet(String fieldName, String key);

    //设置用户地址
    void onProfileAddressSet(String province, String city, String district);

    //清除用户信息
    void onProfileCleared();

    //用户地址刷新回调
    void onProfileUpdated(String province, String city);

    //个人信息保存回调
    void onProfileSaved();
}
