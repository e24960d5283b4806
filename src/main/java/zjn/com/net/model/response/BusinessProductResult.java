/*
 * Holds one page of a business product list: the total page count and a list of entries, each with
 * a string id, product name, product type and location URL. Only getters exist, so unfilled fields
 * read as null, or 0 for totalPage.
 */
package zjn.com.net.model.response;

import java.util.List;

public class BusinessProductResult extends BaseResult {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Lets a caller know how many pages exist in total; stays 0 unless filled.
         */
        private int totalPage;
        private List<ListBean> list;
        public int getTotalPage() { return totalPage; }
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String id;
            private String productName;
            private String productType;
            private String locationUrl;
            public String getId() { return id; }
            public String getProductName() { return productName; }
            public String getProductType() { return productType; }
            public String getLocationUrl() { return locationUrl; }
        }
    }
}
