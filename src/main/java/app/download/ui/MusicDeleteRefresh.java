package app.download.ui;

/**
 * Runs on the UI thread once MusicDeleteScanListener's scan completes: removes the item from
 * musicList and refreshes the rows.
 */
public final class MusicDeleteRefresh implements Runnable {
    public final DownloadedMusicFragment fragment;
    public final MusicDeleteScanListener listener;

    public MusicDeleteRefresh(DownloadedMusicFragment downloadedMusicFragment, MusicDeleteScanListener musicDeleteScanListener) {
        this.fragment = downloadedMusicFragment;
        this.listener = musicDeleteScanListener;
    }

    public final void run() {
        // intValue() selects List.remove(int). Passing the Integer would call remove(Object),
        // which removes nothing.
        this.fragment.musicList.remove(this.listener.position.intValue());
        this.fragment.adapter.notifyItemRemoved(this.listener.position.intValue());
        // Rows from the removed position onward moved up one and are rebound.
        this.fragment.adapter.notifyItemRangeChanged(this.listener.position.intValue(), this.fragment.musicList.size() - 1);
        // Shows the empty view when the last item was removed.
        this.fragment.updateEmptyState();
    }
}
