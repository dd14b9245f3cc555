package app.download.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

import app.download.adapter.ThumbnailAdapter;

/**
 * Removes a deleted thumbnail from the fragment's list once the media scan completes, then
 * refreshes the views on the UI thread.
 */
public final class ThumbnailDeleteListener implements MediaScannerConnection.OnScanCompletedListener {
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
                ThumbnailDeleteListener.this.thumbnailsFragment.items.remove(position.intValue());
                if (ThumbnailDeleteListener.this.thumbnailsFragment.adapter != null) {
                    ThumbnailDeleteListener.this.thumbnailsFragment.adapter.notifyItemRemoved(position);

                    ThumbnailAdapter thumbnailAdapter = ThumbnailDeleteListener.this
                            .thumbnailsFragment.adapter;
                    int removedPosition = position;
                    thumbnailAdapter.notifyItemRangeChanged(removedPosition, ThumbnailDeleteListener.this
                            .thumbnailsFragment.items.size() - 1);

                    ThumbnailDeleteListener.this.thumbnailsFragment.updateEmptyState();
                } else {
                    throw new NullPointerException();
                }
            }
        });
    }

    public ThumbnailDeleteListener(ThumbnailsFragment thumbnailsFragment, Integer position) {
        this.thumbnailsFragment = thumbnailsFragment;
        this.position = position;
    }
}
