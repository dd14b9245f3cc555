// Stand-in for the download manager library (not served): a progress report, the bytes on disk so
// far and the total (-1 when the server does not say).
package app.downloader;

public final class Progress {
    public final long currentBytes;
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
