package app.download.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Called once the media scan of a deleted file completes. The list removal happens on that
 * callback's thread.
 */
public final class MusicDeleteListener implements MediaScannerConnection.OnScanCompletedListener {
    public final DownloadedMusicFragment fragment;
    public final Integer position;

    public MusicDeleteListener(DownloadedMusicFragment downloadedMusicFragment, Integer num) {
        this.fragment = downloadedMusicFragment;
        this.position = num;
    }

    public final void onScanCompleted(String path, Uri uri) {
        // intValue() selects List.remove(int). Passing the Integer would call remove(Object),
        // which removes nothing.
        this.fragment.musicList.remove(this.position.intValue());
        this.fragment.requireActivity().runOnUiThread(new MusicDeleteRefresh(this.fragment, this));
    }
}
