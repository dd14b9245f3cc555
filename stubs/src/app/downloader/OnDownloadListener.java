// Stand-in for the download manager library (not served): the outcome of a task, on the main
// thread; b() when the file is complete, a(error) when it failed.
package app.downloader;

public interface OnDownloadListener {
    void b();

    void a(DownloadError error);
}
