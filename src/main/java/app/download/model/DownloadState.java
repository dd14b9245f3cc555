/*
 * Lists the stages a download can be in, from pending to completed.
 */
package app.download.model;

public enum DownloadState {
    PENDING,
    RUNNING,
    PAUSED,
    FAILED,
    CANCELED,
    COMPLETED
}
