// Stand-in for the download manager library (not served): why a download failed.
package app.downloader;

public final class DownloadError {
    /** The HTTP status of a refused request, or 0 when the connection itself failed. */
    public final int responseCode;
    public final Exception exception;

    public DownloadError(int responseCode, Exception exception) {
        this.responseCode = responseCode;
        this.exception = exception;
    }
}
