// Stands in for Tencent Tinker's installer (patching needs a device): a received patch is checked to be an APK (zip) and
// kept as the patch for the next start, on a thread of its own as Tinker's patch service works apart from the app; when
// that work ends, PATCH_MILLIS later as patching takes seconds on a device, the app's result service hears the outcome.
// No class is patched.
package com.tencent.tinker.lib.tinker;

import android.content.Context;

import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.service.PatchResult;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class TinkerInstaller {
    private static final long PATCH_MILLIS = 6000;
    private static Class<? extends AbstractResultService> resultService;

    public static void install(Context context, Class<? extends AbstractResultService> resultServiceClass) {
        resultService = resultServiceClass;
    }

    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
        new Thread(() -> patch(context, patchLocation), "tinker-patch").start();
    }

    private static void patch(Context context, String patchLocation) {
        PatchResult result = new PatchResult();
        result.rawPatchFilePath = patchLocation;
        try {
            File patch = new File(patchLocation);
            try (DataInputStream in = new DataInputStream(new FileInputStream(patch))) {
                if (in.readInt() != 0x504B0304) {
                    throw new IOException("not an APK: " + patchLocation);
                }
            }
            File dir = new File(context.getFilesDir(), "tinker");
            dir.mkdirs();
            Files.copy(patch.toPath(), new File(dir, "patch.apk").toPath(), StandardCopyOption.REPLACE_EXISTING);
            result.isSuccess = true;
        } catch (IOException e) {
            // not an APK or not readable: isSuccess stays false
        }
        try {
            Thread.sleep(PATCH_MILLIS);
            if (resultService != null) {
                resultService.newInstance().onPatchResult(result);
            }
        } catch (InterruptedException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
