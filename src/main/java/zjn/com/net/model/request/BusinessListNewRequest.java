package zjn.com.net.model.request;

/** Node of the company tree built on the screen (not sent to the server). */
public class BusinessListNewRequest {

    public static class DataBean {
        private int id;
        private int status;
        private int parentId;
        private String label;
        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
        public int getParentId() { return parentId; }
        public void setParentId(int parentId) { this.parentId = parentId; }
        public String getLabel() { return label; }
        public void setLabel(String label) { this.label = label; }
    }
}
