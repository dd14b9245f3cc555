/*
 * Thin static front over Downloader for a single task id, plus a connection check through
 * AppHelper. Each method only forwards its argument and returns what the callee returns, so
 * callers never need to reference Downloader directly.
 */
package app.actions;

import android.content.Context;

import app.downloader.DownloadStatus;
import app.downloader.Downloader;
import app.util.AppHelper;

/**
 * The download queue's actions on a task by its id, handed on to the downloader, and the
 * connection check.
 */
public final class AppActions {
    /**
     * Private, because the class holds only static forwarders and no state.
     */
    private AppActions() {
    }

    public static DownloadStatus getDownloadStatus(int downloadId) {
        return Downloader.getStatus(downloadId);
    }

    public static void pause(int downloadId) {
        Downloader.pause(downloadId);
    }

    public static void resumeDownload(int downloadId) {
        Downloader.resume(downloadId);
    }

    public static void cancel(int downloadId) {
        Downloader.cancel(downloadId);
    }

    public static boolean isNetworkConnected(Context context) {
        return AppHelper.isConnected(context);
    }
}
