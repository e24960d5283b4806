/*
 * Holds update information: version, version description and download URL, plus a son version
 * number and a son app download address.
 */
package zjn.com.net.model.response;

import java.io.Serializable;

public class UpdateResult extends BaseResult {
    private DataBean data;
    public DataBean getData() { return data; }

    /**
     * Serializable, unlike the other payloads here, so the object can go through Java
     * serialization as a whole; all its fields are Strings, which are serializable too.
     */
    public static class DataBean implements Serializable {
        /**
         * The version is a String, so any comparison with another version is up to the caller.
         */
        private String version;
        private String versionDesc;
        private String downloadUrl;
        private String sonVersionNumber;
        private String sonAppDownloadAddress;
        public String getVersion() { return version; }
        public String getVersionDesc() { return versionDesc; }
        public String getDownloadUrl() { return downloadUrl; }
        public String getSonVersionNumber() { return sonVersionNumber; }
        public String getSonAppDownloadAddress() { return sonAppDownloadAddress; }
    }
}
