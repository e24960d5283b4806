package zjn.com.controller.requests;

/**
 * 名字校检
 */

public interface NameCallback extends BaseCallback{
    //姓名检验结果
    void onNameChecked(String firstName, int secondId);
}
