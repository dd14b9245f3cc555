// Stand-in for the download manager library (not served): called on the main thread as bytes
// arrive.
package app.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
