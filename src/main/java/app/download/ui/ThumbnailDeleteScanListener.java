/*
 * Holds the fragment and the removed item's index. When the scanner reports the file done, it
 * posts a runnable to the UI thread. That runnable drops the index from the fragment's items,
 * tells the adapter about the removal and the rows after it, and updates the empty state. The
 * scan's path and uri are not used.
 */
package app.download.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Removes a deleted thumbnail from the fragment's list once the media scan completes, then
 * refreshes the views on the UI thread.
 */
public final class ThumbnailDeleteScanListener implements MediaScannerConnection.OnScanCompletedListener {
    private final ThumbnailsFragment thumbnailsFragment;
    private final Integer position;

    @Override
    public final void onScanCompleted(String path, final Uri uri) {
        // The scan calls back on another thread, so the list changes on the UI thread with the views.
        this.thumbnailsFragment.requireActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // intValue() selects remove(int), which removes by index. Passing the Integer would
                // call remove(Object) and search for an equal element instead. A null position throws
                // here, and the index must still match the item when the scan completes.
                ThumbnailDeleteScanListener.this.thumbnailsFragment.items.remove(position.intValue());
                // The list is changed before any notification, so the adapter already sees the new
                // size when told of the removal.
                if (ThumbnailDeleteScanListener.this.thumbnailsFragment.adapter != null) {
                    ThumbnailDeleteScanListener.this.thumbnailsFragment.adapter.notifyItemRemoved(position);

                    // Example: removing index 3 from 6 items leaves 5, so this call passes 3 and
                    // 4.
                    ThumbnailDeleteScanListener.this.thumbnailsFragment.adapter.notifyItemRangeChanged(position,
                            ThumbnailDeleteScanListener.this.thumbnailsFragment.items.size() - 1);

                    // Runs last so the empty view reflects the final count, for example appearing
                    // once the only thumbnail is gone.
                    ThumbnailDeleteScanListener.this.thumbnailsFragment.updateEmptyState();
                } else {
                    throw new NullPointerException();
                }
            }
        });
    }

    /**
     * Only stores the values; the index is used later, when the scan completes.
     */
    public ThumbnailDeleteScanListener(ThumbnailsFragment thumbnailsFragment, Integer position) {
        this.thumbnailsFragment = thumbnailsFragment;
        this.position = position;
    }
}
