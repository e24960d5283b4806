// Stands in for the Album picker (com.yanzhenjie:album; its activities need the old android.support libraries): one picked file.
package com.yanzhenjie.album;

public class AlbumFile {
    private final String path;

    public AlbumFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
