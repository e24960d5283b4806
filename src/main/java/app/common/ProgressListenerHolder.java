/*
 * Keeps one process-wide ProgressListener in a public static field; each setListener call replaces
 * the previous one.
 */
package app.common;

public class ProgressListenerHolder {
    public static ProgressListener listener;

    public static void setListener(ProgressListener l) {
        listener = l;
    }
}
