/*
 * Two-level reply: labelled groups, each holding child questions with id, title, creation date and
 * answer state.
 */
package zjn.com.net.model.response;

import java.util.List;

public class AnswerQuesListResult extends BaseResult {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }
        /**
         * Lets a screen replace the group list after parsing; the nested beans have no setters.
         */
        public void setList(List<ListBean> list) { this.list = list; }

        public static class ListBean {
            private String label;
            private List<ChildrenBean> children;
            public String getLabel() { return label; }
            public List<ChildrenBean> getChildren() { return children; }

            public static class ChildrenBean {
                private int id;
                private String title;
                private String createDate;
                /**
                 * An int whose meanings are not defined in this class; Gson leaves it 0 when the
                 * key is missing.
                 */
                private int answerState;
                public int getId() { return id; }
                public String getTitle() { return title; }
                public String getCreateDate() { return createDate; }
                public int getAnswerState() { return answerState; }
            }
        }
    }
}
