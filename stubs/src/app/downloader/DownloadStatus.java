// Stand-in for the download manager library (not served): a download task's status, in the
// library's order (the download queue resumes by ordinal).
package app.downloader;

public enum DownloadStatus {
    QUEUED,
    RUNNING,
    PAUSED,
    COMPLETED,
    CANCELLED,
    FAILED,
    UNKNOWN
}
