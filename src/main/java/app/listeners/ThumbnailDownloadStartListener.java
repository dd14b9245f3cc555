package app.listeners;

import android.widget.Toast;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.DownloadVideoActivity;

import app.downloader.OnStartOrResumeListener;

/**
 * Start-or-resume listener for a thumbnail download in DownloadVideoActivity. Every start or
 * resume shows the same short toast on that activity, and it keeps no state besides the activity.
 */
public final class ThumbnailDownloadStartListener implements OnStartOrResumeListener {

    public final DownloadVideoActivity activity;

    public ThumbnailDownloadStartListener(DownloadVideoActivity downloadVideoActivity) {
        this.activity = downloadVideoActivity;
    }

    @Override
    public final void onStartOrResume() {
        Toast.makeText(this.activity, "Thumbnail Downloading Started..", Toast.LENGTH_SHORT).show();
    }
}
