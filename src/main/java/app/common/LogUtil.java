/*
 * Sends messages to logcat. When a showlog.txt file on external storage holds exactly "true", it
 * also appends error and info messages to a file on the SD card through a background thread.
 * Callers only queue text in a concurrent queue, and the single worker started on the first queued
 * message drains it every 200 ms and owns the FileWriter. setApplication should run first, because
 * the one-argument methods and the message prefix use the class name it stores as tag.
 */
package app.common;

import android.app.Application;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LogUtil implements Runnable {
    private static final String SHOW_LOG_FILE = "showlog.txt";
    public static final String LOG_FILE_PATH = "/mnt/sdcard/debug_lv.txt";
    private static Application app;

    public static final boolean DEBUG = true;
    /**
     * Read once when the class loads; creating showlog.txt later has no effect until the process
     * restarts.
     */
    public static boolean enabled = false | readDebugFlag();
    public static String tag = null;


    private static volatile Thread worker = null;
    private static Queue<String> pendingLogs = new ConcurrentLinkedQueue<String>();
    static FileWriter writer;

    public static void setApplication(Application application) {
        app = application;
        tag = application.getClass().getName();
    }

    public static void debug(String text) {
        Log.d(tag, tag + ":" + text);
    }

    public static void debug(String tag, String text) {
        Log.d(tag, text);
    }

    /**
     * The file receives msg only, without the tag prefix that logcat gets.
     */
    public static void logError(String msg) {
        Log.e(tag, tag + ":" + msg);
        if (!enabled) {
            return;
        }
        writeIfEnabled(msg);
    }

    /**
     * Logcat uses the given tag, but the text is still prefixed with the shared class-name tag.
     */
    public static void logError(String tag, String msg) {
        Log.e(tag, LogUtil.tag + ":" + msg);
        if (!enabled) {
            return;
        }
        writeIfEnabled(msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);

    }

    public static void logInfo(String msg) {
        Log.i(tag, tag + ":" + msg);
        if (!enabled) {
            return;
        }
        writeIfEnabled(msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, LogUtil.tag + ":" + msg);
        if (!enabled) {
            return;
        }
        writeIfEnabled(msg);
    }

    public static void logVerbose(String msg) {
        Log.v(tag, tag + ":" + msg);
    }

    public static void logVerbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * Synchronized so two callers cannot both see a null worker and start two threads; a false
     * flag drops the message.
     */
    public static synchronized void writeToFile(String msg, boolean bWriteLog) {
        if (bWriteLog) {
            if (worker == null) {
                worker = new Thread(new LogUtil());
                worker.start();
            }
            pendingLogs.offer(msg);
        }
    }

    private static boolean readDebugFlag() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + SHOW_LOG_FILE);
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)
                && file.exists()) {

            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // available() sizes the buffer to the whole file. The content must be exactly
                // "true", so a trailing newline or space reads as false.
                byte[] buffer = new byte[fis.available()];
                fis.read(buffer);
                String isShowLog = new String(buffer);
                fis.close();
                if ("true".equals(isShowLog)) {
                    return true;
                }
                return false;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

        }
        return false;
    }

    private static void writeIfEnabled(String msg) {
        writeToFile(msg, enabled);
    }

    /**
     * Only clears the reference, so the next writeToFile starts a new worker.
     */
    public void stopWriter() {
        worker = null;
    }

    /**
     * Messages are written with CRLF endings. count starts at 1, so a flush follows the 2nd, 4th
     * and every other even message, and an odd-numbered last message stays buffered until a later
     * write flushes it.
     */
    public void run() {
        int count = 1;
        try {
            while (true) {
                if (pendingLogs.size() > 0) {
                    String msg = pendingLogs.poll();
                    try {
                        if (writer == null) {
                            writer = new FileWriter(LOG_FILE_PATH, true);
                        }
                        writer.write(msg + "\r\n");
                        // flush every second line
                        boolean flush = count % 2 == 0;
                        count++;
                        if (flush) {
                            writer.flush();
                        }
                    } catch (IOException e) {
                        // On a write error the writer is closed and dropped, and that message is
                        // lost. The next message reopens the file in append mode.
                        try {
                            if (writer != null) {
                                writer.close();
                            }
                        } catch (IOException e1) {
                        }
                        writer = null;
                        e.printStackTrace();
                    }
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any other exception ends the thread and clears worker, so a later writeToFile starts
            // a fresh one.
            worker = null;
            stopWriter();
            return;
        }
    }

}
