/*
 * Reports progress against a total, with a flag set once finished.
 */
package app.common;

public interface ProgressListener {
    void onProgress(long progress, long total, boolean done);
}
