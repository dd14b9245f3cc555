package app.download.ui;

import app.download.adapter.ProfileAdapter;

/**
 * Runs on the UI thread after ProfileDeleteListener has removed the item from profileList.
 */
public final class ProfileDeleteRefresh implements Runnable {
    public final DownloadedProfilesFragment fragment;
    public final ProfileDeleteListener listener;

    public ProfileDeleteRefresh(DownloadedProfilesFragment downloadedProfilesFragment, ProfileDeleteListener profileDeleteListener) {
        this.fragment = downloadedProfilesFragment;
        this.listener = profileDeleteListener;
    }

    public final void run() {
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
