/*
 * Checks under Robolectric that the app installs CrashHandler as the default uncaught-exception
 * handler by the time a test runs, and that handling one crash writes a single log file, hands the
 * trace to a callback and ends the process with status 0. The second test swaps in a security
 * manager that turns the exit into an exception, so the test can observe the exit without the JVM
 * stopping.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    @Test
    public void appStartInstallsTheHandlerThatDeviceInfoNeeds() {
        // This test installs no handler itself, so the assertion holds only if the app set one
        // while Robolectric created the application.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // DeviceInfo must already report the app name here, since this test does no setup of its
        // own.
        assertEquals("市场协同", DeviceInfo.getInstance().getAppName());
    }

    @Test
    @SuppressWarnings("removal")
    public void crashIsWrittenToItsLogReportedAndEndsTheProcess() throws Exception {
        // A one-element array, so the lambda can store the reported text; a captured local cannot
        // be reassigned.
        String[] reported = new String[1];
        CrashHandler handler = new CrashHandler("t", "crashlogs", false, true, (content, code) -> reported[0] = code + content);
        SecurityManager before = System.getSecurityManager();
        // Turns System.exit into a SecurityException carrying the status, so the test process
        // survives the handler's exit call.
        System.setSecurityManager(new SecurityManager() {
            // Empty, so every other permission passes, including putting the old security manager
            // back in finally.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            // Restored even on failure, so later tests run without the exit trap.
            System.setSecurityManager(before);
        }
        // exit stays null if the handler never tried to exit, so this also proves that the exit
        // happened.
        assertEquals("exit 0", exit);
        // The callback got code 1 and content beginning with the exception's toString text.
        assertTrue(reported[0].startsWith("1java.lang.IllegalStateException: boom"));
        // The log goes into a crashlogs folder under external storage; exactly one file must be
        // there, so the folder must hold no earlier log.
        File[] logs = new File(Environment.getExternalStorageDirectory(), "crashlogs").listFiles();
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName().endsWith("_bug.txt"));
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        // Trace lines are joined with CRLF, and each stack frame starts with a tab.
        assertTrue(log.contains("IllegalStateException: boom\r\n\tat "));
    }
}
