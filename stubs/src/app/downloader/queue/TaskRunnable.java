// Stand-in for the download manager library (not served): runs one task on a download thread,
// fetching over HTTP into "<name>.temp" (continuing from its length with a Range request) and
// renaming it when complete.
package app.downloader.queue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.downloader.DownloadError;
import app.downloader.DownloadStatus;
import app.downloader.Downloader;
import app.downloader.Progress;
import app.downloader.record.TaskRecord;

public final class TaskRunnable implements Runnable {
    private static final long PROGRESS_GAP_NANOS = 100_000_000L;

    private final TaskRecord record;

    public TaskRunnable(TaskRecord record) {
        this.record = record;
        record.runner = this;
    }

    @Override
    public void run() {
        synchronized (TaskManager.getInstance().lockFor(record.id)) {
            synchronized (record) {
                if (stopped()) {
                    return;
                }
                record.status = DownloadStatus.RUNNING;
                record.active = true;
            }
            try {
                download();
            } catch (IOException | RuntimeException e) {
                synchronized (record) {
                    if (!stopped()) {
                        record.status = DownloadStatus.FAILED;
                        TaskManager.getInstance().finish(record);
                        int code = e instanceof RefusedException ? ((RefusedException) e).code : 0;
                        record.post(() -> {
                            if (record.onDownloadListener != null) record.onDownloadListener.onError(new DownloadError(code, e));
                        });
                    }
                }
            } finally {
                synchronized (record) {
                    record.active = false;
                }
            }
        }
    }

    private void download() throws IOException {
        File temp = record.tempFile();
        if (!record.started && !Downloader.getConfig().databaseEnabled) {
            temp.delete();
        }
        record.started = true;
        record.post(() -> {
            if (record.onStartOrResumeListener != null) record.onStartOrResumeListener.onStartOrResume();
        });
        long done = temp.exists() ? temp.length() : 0;
        HttpURLConnection connection = (HttpURLConnection) new URL(record.request.url).openConnection();
        connection.setConnectTimeout(20_000);
        connection.setReadTimeout(20_000);
        if (done > 0) {
            connection.setRequestProperty("Range", "bytes=" + done + "-");
        }
        if (stopped()) {
            return;
        }
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
            throw new RefusedException(code);
        }
        boolean append = code == HttpURLConnection.HTTP_PARTIAL;
        if (!append) {
            done = 0;
        }
        long length = connection.getContentLengthLong();
        long total = length < 0 ? -1 : done + length;
        byte[] buffer = new byte[8192];
        long lastPost = System.nanoTime() - PROGRESS_GAP_NANOS;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp, append)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (stopped()) {
                    connection.disconnect();
                    return;
                }
                out.write(buffer, 0, read);
                done += read;
                long now = System.nanoTime();
                if (now - lastPost >= PROGRESS_GAP_NANOS || done == total) {
                    lastPost = now;
                    Progress progress = new Progress(done, total);
                    record.post(() -> {
                        if (record.onProgressListener != null) record.onProgressListener.onProgress(progress);
                    });
                }
            }
        }
        synchronized (record) {
            if (stopped()) {
                return;
            }
            if (!temp.renameTo(record.file())) {
                throw new IOException("Cannot rename " + temp + " to " + record.file());
            }
            record.status = DownloadStatus.COMPLETED;
            TaskManager.getInstance().finish(record);
            record.post(() -> {
                if (record.onDownloadListener != null) record.onDownloadListener.onDownloadComplete();
            });
        }
    }

    /**
     * True when this runnable must not go on: a newer one replaced it (it stops quietly), or the
     * task was paused or cancelled (the matching listener is told here).
     */
    private boolean stopped() {
        synchronized (record) {
            if (record.runner != this) {
                return true;
            }
            if (record.status == DownloadStatus.PAUSED) {
                record.runner = null;
                record.post(() -> {
                    if (record.onPauseListener != null) record.onPauseListener.onPause();
                });
                return true;
            }
            if (record.status == DownloadStatus.CANCELLED) {
                record.runner = null;
                record.active = false;
                record.finishCancel();
                return true;
            }
            return false;
        }
    }

    private static final class RefusedException extends IOException {
        final int code;

        RefusedException(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }
}
