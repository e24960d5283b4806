/*
 * Holds one page of company business documents, each a PDF name paired with its URL, plus the
 * total page count.
 */
package zjn.com.net.model.response;

import java.util.List;

/** The reply names its payload "date". */
public class CompanyBusinessResult extends BaseResult {
    /**
     * Reached through getDate(); the payload type is DateBean rather than a DataBean like the
     * sibling replies.
     */
    private DateBean date;
    public DateBean getDate() { return date; }

    public static class DateBean {
        private int totalPage;
        private List<ListBean> list;
        public int getTotalPage() { return totalPage; }
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String pdfName;
            private String pdfUrl;
            public String getPdfName() { return pdfName; }
            public String getPdfUrl() { return pdfUrl; }
        }
    }
}
