// Stand-in for the download manager library (not served): a progress report, e the bytes on disk
// so far and f the total (-1 when the server does not say), as the callers read them.
package app.downloader;

public final class Progress {
    public final long e;
    public final long f;

    public Progress(long currentBytes, long totalBytes) {
        this.e = currentBytes;
        this.f = totalBytes;
    }
}
