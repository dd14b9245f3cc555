/*
 * Carries the fragment and the deleted row's position from the delete action to the scanner's
 * callback. On completion, ProfileDeleteRefresh receives both and is queued on the UI thread.
 */
package app.download.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Called once the media scan of the deleted profile file completes. The list removal and the
 * refresh run on the UI thread.
 */
public final class ProfileDeleteScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final DownloadedProfilesFragment fragment;
    public final Integer position;

    public ProfileDeleteScanListener(DownloadedProfilesFragment downloadedProfilesFragment, Integer position) {
        this.fragment = downloadedProfilesFragment;
        this.position = position;
    }

    /**
     * path and uri are ignored. requireActivity throws if the fragment is detached by the time the
     * scan reports back.
     */
    public final void onScanCompleted(String path, Uri uri) {
        this.fragment.requireActivity().runOnUiThread(new ProfileDeleteRefresh(this.fragment, this));
    }
}
