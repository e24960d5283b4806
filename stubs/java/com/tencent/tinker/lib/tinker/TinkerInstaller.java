// Stands in for Tencent Tinker's installer (patching needs a device): a received patch is checked to be an APK (zip) and
// kept as the patch for the next start; the app's result service then hears the outcome on the main thread. No class is patched.
package com.tencent.tinker.lib.tinker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.service.PatchResult;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class TinkerInstaller {
    private static Class<? extends AbstractResultService> resultService;

    public static void install(Context context, Class<? extends AbstractResultService> resultServiceClass) {
        resultService = resultServiceClass;
    }

    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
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
        if (resultService != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    resultService.newInstance().onPatchResult(result);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }
}
