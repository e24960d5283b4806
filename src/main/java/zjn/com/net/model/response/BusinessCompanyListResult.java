/*
 * Paged list of companies, each with department and area names, a logo image and attached PDFs,
 * plus a top-level list of image strings.
 */
package zjn.com.net.model.response;

import java.io.Serializable;
import java.util.List;

public class BusinessCompanyListResult extends BaseResult {
    /**
     * Sits beside data at the top level of the reply, not inside DataBean.
     */
    private List<String> imgs;
    private DataBean data;
    public List<String> getImgs() { return imgs; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Total number of pages, for a screen to decide whether to request another page.
         */
        private int totalPage;
        private List<ListBean> list;
        public int getTotalPage() { return totalPage; }
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private int id;
            private String depName;
            private String areaName;
            private String logoImage;
            private List<PdfListBean> pdfList;
            public int getId() { return id; }
            public String getDepName() { return depName; }
            public String getAreaName() { return areaName; }
            public String getLogoImage() { return logoImage; }
            public List<PdfListBean> getPdfList() { return pdfList; }

            /**
             * Only this bean implements Serializable, so a PDF entry can go into an Intent on its
             * own while its ListBean cannot.
             */
            public static class PdfListBean implements Serializable {
                private String pdfName;
                private String pdfUrl;
                public String getPdfName() { return pdfName; }
                public String getPdfUrl() { return pdfUrl; }
            }
        }
    }
}
