// Stand-in for the download manager library (not served): called on the main thread when a task
// has been cancelled and its partial file deleted.
package app.downloader;

public interface OnCancelListener {
    void onCancel();
}
