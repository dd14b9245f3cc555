// Stand-in for the download manager library's entry point (not served): start-up with a
// configuration, and status, pause, resume and cancel of a task by its id.
package app.downloader;

import android.content.Context;

import app.downloader.executor.ExecutorHolder;
import app.downloader.queue.TaskManager;

public final class Downloader {
    private static volatile DownloaderConfig config = DownloaderConfig.newBuilder().build();

    private Downloader() {
    }

    public static void initialize(Context context) {
        initialize(context, DownloaderConfig.newBuilder().build());
    }

    public static void initialize(Context context, DownloaderConfig downloaderConfig) {
        config = downloaderConfig;
        ExecutorHolder.getInstance();
    }

    public static DownloaderConfig getConfig() {
        return config;
    }

    public static DownloadStatus getStatus(int downloadId) {
        return TaskManager.getInstance().getStatus(downloadId);
    }

    public static void pause(int downloadId) {
        TaskManager.getInstance().pause(downloadId);
    }

    public static void resume(int downloadId) {
        TaskManager.getInstance().resume(downloadId);
    }

    public static void cancel(int downloadId) {
        TaskManager.getInstance().cancel(downloadId);
    }
}
