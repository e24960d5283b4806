/*
 * Holds the information for one chat group: the chat object value, the group name and the head
 * photo path, all strings read through getters only.
 */
package zjn.com.net.model.response;

public class GroupInfoResult extends BaseResult {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private String chatObject;
        private String groupName;
        private String headPhotoPath;
        public String getChatObject() { return chatObject; }
        public String getGroupName() { return groupName; }
        public String getHeadPhotoPath() { return headPhotoPath; }
    }
}
