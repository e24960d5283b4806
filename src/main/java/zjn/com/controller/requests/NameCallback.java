package zjn.com.controller.requests;

/**
 * 名字校检
 */

public interface NameCallback extends BaseCallback{
    //保存积分
    void saveIntegral(String publishId, int integral);
}
