/*
 * Reply to a batch image upload: a list of thumbnail and full-size URL pairs, which MainPresenter
 * passes to getUpdataImages.
 */
package zjn.com.net.model.response;

import java.util.List;

public class BatchUploadImageResult extends BaseResult {
    private List<DataBean> data;
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String thumbnailUrl;
        private String locationUrl;
        public String getThumbnailUrl() { return thumbnailUrl; }
        public String getLocationUrl() { return locationUrl; }
    }
}
