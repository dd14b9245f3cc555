package app.download.ui;

import app.download.adapter.ProfileAdapter;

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
        ProfileAdapter profileAdapter = this.fragment.adapter;
        Integer position = this.listener.position;
        profileAdapter.notifyItemRemoved(position.intValue());
        ProfileAdapter rangeAdapter = this.fragment.adapter;
        Integer rangeStart = this.listener.position;
        // Rows from the removed position onward moved up one and are rebound.
        rangeAdapter.notifyItemRangeChanged(rangeStart.intValue(), this.fragment.profileList.size() - 1);
        // Shows the empty view once the last profile is gone.
        this.fragment.updateEmptyState();
    }
}
