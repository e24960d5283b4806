/*
 * Checks that FileDownloadUtils hands a file already in the external downloads directory to its
 * listener instead of fetching it.
 */
package com.example.marketsynergy.base.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadUtilsTest {
    @Test
    public void aFileAlreadyDownloadedIsOpenedWithoutDownloading() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "rules.pdf");
        // The directory may not exist yet in a fresh test environment, so it is created before the
        // empty file.
        file.getParentFile().mkdirs();
        file.createNewFile();
        String[] opened = new String[1];
        new FileDownloadUtils(activity).isExistenceFile("http://203.0.113.10/files/rules.pdf", "rules.pdf",
                new FileDownloadUtils.FileDownloadListener() {
                    @Override
                    public void onSuccess(String filePath) {
                        opened[0] = filePath;
                    }
                });
        // The assertion follows the call directly, so the listener must have been called
        // synchronously with the existing file's absolute path.
        assertEquals(file.getAbsolutePath(), opened[0]);
    }
}
