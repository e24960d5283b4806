/*
 * Holds a list of city projects, each with id, name, department name, amount and type name; unlike
 * the paged list replies it carries no page count.
 */
package zjn.com.net.model.response;

import java.util.List;

public class CityProjectResult extends BaseResult {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String id;
            private String name;
            private String depName;
            /**
             * Amount is kept as a String, so any number formatting or arithmetic is left to the
             * caller.
             */
            private String amount;
            private String typeName;
            public String getId() { return id; }
            public String getName() { return name; }
            public String getDepName() { return depName; }
            public String getAmount() { return amount; }
            public String getTypeName() { return typeName; }
        }
    }
}
