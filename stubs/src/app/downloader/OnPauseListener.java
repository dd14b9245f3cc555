// Stand-in for the download manager library (not served): called on the main thread when a task
// has paused.
package app.downloader;

public interface OnPauseListener {
    void onPause();
}
