/*
 * Holds the detail reply for one case: company id, case name, content text and a list of images,
 * each image reduced to its location URL.
 */
package zjn.com.net.model.response;

import java.util.List;

public class CaseDetailResult extends BaseResult {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private String companyId;
        private String caseName;
        private String content;
        /**
         * Each image is wrapped in its own object holding only locationUrl, so callers read
         * getLocationUrl() per entry; the list is null when never filled.
         */
        private List<ImageListBean> imageList;
        public String getCompanyId() { return companyId; }
        public String getCaseName() { return caseName; }
        public String getContent() { return content; }
        public List<ImageListBean> getImageList() { return imageList; }

        public static class ImageListBean {
            private String locationUrl;
            public String getLocationUrl() { return locationUrl; }
        }
    }
}
