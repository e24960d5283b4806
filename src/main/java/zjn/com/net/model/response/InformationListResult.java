/*
 * Holds one page of information items: the page count and entries with string id, title, source,
 * HTML, publication date, style and a list of images as plain strings. The list setter lets
 * callers swap the whole list.
 */
package zjn.com.net.model.response;

import java.util.List;

public class InformationListResult extends BaseResult {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private int totalPage;
        private List<ListBean> list;
        public int getTotalPage() { return totalPage; }
        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        public static class ListBean {
            private String id;
            private String title;
            private String source;
            private String html;
            private String pubDate;
            /**
             * Style is a free string; this class gives it no fixed values, so its meaning lives
             * with whoever reads it.
             */
            private String style;
            /**
             * Images come as bare strings, not wrapped objects as in the case replies, so each
             * entry is used directly as a String.
             */
            private List<String> imageList;
            public String getId() { return id; }
            public String getTitle() { return title; }
            public String getSource() { return source; }
            public String getHtml() { return html; }
            public String getPubDate() { return pubDate; }
            public String getStyle() { return style; }
            public List<String> getImageList() { return imageList; }
        }
    }
}
