/*
 * Holds two lists of classifications, a general one and a private one, each entry an id with a
 * name; both lists are null until filled.
 */
package zjn.com.net.model.response;

import java.util.List;

public class InformationClassListResult extends BaseResult {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ClassificationsBean> classifications;
        private List<PrivateClassificationsBean> privateClassifications;
        public List<ClassificationsBean> getClassifications() { return classifications; }
        public List<PrivateClassificationsBean> getPrivateClassifications() { return privateClassifications; }

        public static class ClassificationsBean {
            private int id;
            private String name;
            public int getId() { return id; }
            public String getName() { return name; }
        }

        /**
         * Same shape as ClassificationsBean but a separate type, so entries of the two lists
         * cannot share one typed list without conversion.
         */
        public static class PrivateClassificationsBean {
            private int id;
            private String name;
            public int getId() { return id; }
            public String getName() { return name; }
        }
    }
}
