package app.download.ui;

/**
 * Runs on the UI thread once ProfileDeleteScanListener's scan completes: removes the item from
 * profileList and refreshes the rows.
 */
public final class ProfileDeleteRefresh implements Runnable {
    public final DownloadedProfilesFragment fragment;
    public final ProfileDeleteScanListener listener;

    public ProfileDeleteRefresh(DownloadedProfilesFragment downloadedProfilesFragment, ProfileDeleteScanListener profileDeleteScanListener) {
        this.fragment = downloadedProfilesFragment;
        this.listener = profileDeleteScanListener;
    }

    public final void run() {
        // intValue() selects List.remove(int). The boxed Integer would call remove(Object)
        // instead.
        this.fragment.profileList.remove(this.listener.position.intValue());
        this.fragment.adapter.notifyItemRemoved(this.listener.position.intValue());
        // Rows from the removed position onward moved up one and are rebound.
        this.fragment.adapter.notifyItemRangeChanged(this.listener.position.intValue(), this.fragment.profileList.size() - 1);
        // Shows the empty view once the last profile is gone.
        this.fragment.updateEmptyState();
    }
}
