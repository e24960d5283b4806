/*
 * Holds the detail reply for one business product: a single data object with company id, product
 * name, product type and content text. No setters exist, so every value stays null until filled
 * from outside this class.
 */
package zjn.com.net.model.response;

public class BusinessProductDetailResult extends BaseResult {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private String companyId;
        private String productName;
        private String productType;
        private String content;
        public String getCompanyId() { return companyId; }
        public String getProductName() { return productName; }
        public String getProductType() { return productType; }
        public String getContent() { return content; }
    }
}
