// Stand-in for the download manager library (not served): one download task. start(listener)
// starts it and returns its id. Every listener is called on the main thread.
package app.downloader.record;

import java.io.File;
import java.util.concurrent.Future;

import app.downloader.DownloadStatus;
import app.downloader.DownloadRequest;
import app.downloader.OnCancelListener;
import app.downloader.OnDownloadListener;
import app.downloader.OnPauseListener;
import app.downloader.OnProgressListener;
import app.downloader.OnStartOrResumeListener;
import app.downloader.executor.ExecutorHolder;
import app.downloader.queue.TaskManager;

public final class TaskRecord {
    public final DownloadRequest request;
    /** The same url, folder and name always give the same id, as the stored ids expect. */
    public final int id;
    public volatile DownloadStatus status = DownloadStatus.UNKNOWN;
    public volatile Future<?> future;

    public OnStartOrResumeListener onStartOrResumeListener;
    public OnPauseListener onPauseListener;
    public OnCancelListener onCancelListener;
    public OnProgressListener onProgressListener;
    public OnDownloadListener onDownloadListener;

    /** The newest runnable queued for this task; an older one still running stops quietly. */
    public volatile Object runner;
    /**
     * True while a runnable is transferring; it sees a pause or cancel between two reads. Otherwise
     * a cancel finishes here.
     */
    public boolean active;
    /** False until the first run, which starts over unless the configuration keeps partial files. */
    public boolean started;

    public TaskRecord(DownloadRequest request) {
        this.request = request;
        this.id = (request.url + File.separator + request.dirPath + File.separator + request.fileName).hashCode();
    }

    public int start(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
        return TaskManager.getInstance().add(this);
    }

    public File file() {
        return new File(request.dirPath, request.fileName);
    }

    public File tempFile() {
        return new File(request.dirPath, request.fileName + ".temp");
    }

    public synchronized void pause() {
        if (status == DownloadStatus.RUNNING || status == DownloadStatus.QUEUED) {
            status = DownloadStatus.PAUSED;
        }
    }

    public synchronized void cancel() {
        DownloadStatus previous = status;
        status = DownloadStatus.CANCELLED;
        // A queued or running task has a runnable that finishes the cancel itself.
        if (!active && previous != DownloadStatus.QUEUED) {
            finishCancel();
        }
    }

    /** Deletes the partial file, forgets the task and tells the cancel listener. */
    public void finishCancel() {
        tempFile().delete();
        TaskManager.getInstance().finish(this);
        post(() -> {
            if (onCancelListener != null) onCancelListener.onCancel();
        });
    }

    public void post(Runnable runnable) {
        ExecutorHolder.getInstance().executor.main.post(runnable);
    }
}
