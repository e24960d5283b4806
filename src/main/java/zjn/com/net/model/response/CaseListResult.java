/*
 * Holds one page of cases: a page count and a list whose entries each carry a string id, name,
 * content and their own image list. The nesting runs data, then list, then imageList, so a caller
 * walks three levels to reach one image's location URL.
 */
package zjn.com.net.model.response;

import java.util.List;

public class CaseListResult extends BaseResult {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private int totalPage;
        private List<ListBean> list;
        public int getTotalPage() { return totalPage; }
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String id;
            private String caseName;
            private String content;
            /**
             * A type nested per case and separate from the detail reply's image type, although
             * both hold only a location URL.
             */
            private List<ImageListBean> imageList;
            public String getId() { return id; }
            public String getCaseName() { return caseName; }
            public String getContent() { return content; }
            public List<ImageListBean> getImageList() { return imageList; }

            public static class ImageListBean {
                private String locationUrl;
                public String getLocationUrl() { return locationUrl; }
            }
        }
    }
}
