package zjn.com.net.api;

/**
 * Report calls. All are void, and every key is a String, including companyYear in submitForm.
 */
public interface FormApi extends BaseApi {
    /**
     * 获取统计报表数据
     */
    void fetchForm();

    void fetchFormByKey(String key);

    void fetchFormByKeys(String key1, String key2);

    void fetchFormByThreeKeys(String key1, String key2, String key3);

    void submitForm(String id, String companyYear, String key, String value, String total);

    void clearForm();

    void updateForm(String key1, String key2);

    void refreshForm();
}
