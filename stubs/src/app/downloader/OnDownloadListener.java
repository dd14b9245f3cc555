// Stand-in for the download manager library (not served): the outcome of a task, on the main
// thread.
package app.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(DownloadError error);
}
