/*
 * Company tree reply: top-level nodes, their children, and grandchildren, each level with an id
 * and a label.
 */
package zjn.com.net.model.response;

import java.util.List;

public class BusinessListResult extends BaseResult {
    /**
     * A list of root nodes; Gson leaves it null when the key is absent.
     */
    private List<DataBean> data;
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int id;
        private String label;
        private List<ChildrenBean> children;
        public int getId() { return id; }
        public String getLabel() { return label; }
        public List<ChildrenBean> getChildren() { return children; }

        public static class ChildrenBean {
            private int id;
            private String label;
            private List<ChildrenBeanX> children;
            public int getId() { return id; }
            public String getLabel() { return label; }
            public List<ChildrenBeanX> getChildren() { return children; }

            /**
             * Leaf level: it has no children field, so the tree read here never goes deeper than
             * three levels.
             */
            public static class ChildrenBeanX {
                private int id;
                private String label;
                public int getId() { return id; }
                public String getLabel() { return label; }
            }
        }
    }
}
