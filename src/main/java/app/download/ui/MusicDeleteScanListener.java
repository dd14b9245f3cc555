/*
 * Bridges the media scanner's callback to the fragment. The listener stores the fragment and the
 * row position. When the scan completes, it posts MusicDeleteRefresh, built with both the fragment
 * and this listener, to the activity's UI thread.
 */
package app.download.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Called once the media scan of a deleted file completes. The list removal and the refresh run on
 * the UI thread.
 */
public final class MusicDeleteScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final DownloadedMusicFragment fragment;
    public final Integer position;

    public MusicDeleteScanListener(DownloadedMusicFragment downloadedMusicFragment, Integer position) {
        this.fragment = downloadedMusicFragment;
        this.position = position;
    }

    /**
     * requireActivity throws IllegalStateException if the fragment is no longer attached when the
     * scan finishes.
     */
    public final void onScanCompleted(String path, Uri uri) {
        this.fragment.requireActivity().runOnUiThread(new MusicDeleteRefresh(this.fragment, this));
    }
}
