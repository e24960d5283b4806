/*
 * Handles an uncaught exception by logging it and appending its stack trace to a timestamp-named
 * text file in a folder under external storage. It then passes the trace text to the crash
 * listener and ends the process. The log folder, tag and listener come from the constructor. Every
 * run of uncaughtException ends in System.exit(0), whether the file write succeeds or throws.
 */
package app.common;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private AppCrashHandler.CrashListener crashListener;
    private boolean debugEnabled;
    private boolean reportEnabled;
    private String tag;
    private String logDirName;

    public CrashHandler(String tag, String logDir, boolean debugOutputEnabled, boolean callbackEnabled, AppCrashHandler.CrashListener crashListener) {
        this.tag = tag;
        this.logDirName = logDir;
        this.debugEnabled = debugOutputEnabled;
        this.reportEnabled = callbackEnabled;
        this.crashListener = crashListener;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        FileWriter fileWriter;
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);

            LogUtil.error(this.tag, this.logDirName + " 程序崩溃了!!!程序崩溃了!!!程序崩溃了!!!", throwable);
            LogUtil.error(this.tag, this.logDirName + " 程序崩溃了!!!程序崩溃了!!!程序崩溃了!!!", throwable);
            throwable.printStackTrace(printWriter);
            // One timestamp serves both the file name and the header line written into the file.
            String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
            File logDirectory = new File(Environment.getExternalStorageDirectory(), this.logDirName);

            if (!logDirectory.exists()) {
                LogUtil.logError(this.tag, "mkdirs");
                logDirectory.mkdirs();
            } else {
                LogUtil.logError(this.tag, "mkdirs");
            }

            if (!logDirectory.exists()) {
                LogUtil.logError(this.tag, "mkdirs");
                try{
                    logDirectory.mkdirs();
                } catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                LogUtil.logError(this.tag, "mkdirs");
            }

            // Colons are replaced so the name is valid as a file name, giving "yyyy-MM-dd
            // HH-mm-ss_bug.txt". Two crashes within the same second share one file, and append
            // mode keeps both.
            File logFile = new File(logDirectory, currentTime.replace(":", "-") + "_bug.txt");
            if (!logFile.exists()) {
                LogUtil.logError(this.tag, "mkdirs");
            }
            fileWriter = new FileWriter(logFile, true);
            fileWriter.write("\r\n" + currentTime + "\r\n");
            // Converts the trace's line breaks to CRLF to match the header lines written above.
            fileWriter.write(stringWriter.toString().replace("\n", "\r\n"));
            fileWriter.flush();
            fileWriter.close();
            // Reached only if every file step succeeded; an exception there skips the listener and
            // goes straight to the catch and the exit.
            if (crashListener != null) {
                crashListener.onMyAppCrash(stringWriter.toString(), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Runs after a failure too, so the process terminates after every crash handled here.
            System.exit(0);
        }

    }
}
