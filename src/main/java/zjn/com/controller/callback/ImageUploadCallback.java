package zjn.com.controller.callback;

import zjn.com.net.model.response.BatchUploadImageResult;
import zjn.com.net.model.response.SavePhotoResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface ImageUploadCallback {
    void getUpdataImages(BatchUploadImageResult result);
    void savePhoto(SavePhotoResult result);
}
