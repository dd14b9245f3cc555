/*
 * Handles the delete button on a thumbnail row. A click opens a DeleteConfirmationDialog labelled
 * "Thumbnail" and passes it a callback. Only that callback's onConfirm acts: it posts a
 * ThumbnailGalleryEvent on the default EventBus and then shows a toast.
 */
package app.download.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.dialogs.DeleteConfirmationDialog;
import app.download.model.ThumbnailGalleryEvent;
import app.download.model.GalleryData;

import org.greenrobot.eventbus.EventBus;

public final class ThumbnailDeleteListener implements View.OnClickListener {

    public final ThumbnailAdapter.ThumbnailViewHolder holder;
    public final Context context;
    public final GalleryData item;

    public ThumbnailDeleteListener(ThumbnailAdapter.ThumbnailViewHolder thumbnailViewHolder, Context context, GalleryData galleryData) {
        this.holder = thumbnailViewHolder;
        this.context = context;
        this.item = galleryData;
    }

    @Override
    public final void onClick(View view) {
        // This method only shows the dialog; anything else waits for onConfirm.
        new DeleteConfirmationDialog(this.context, "Thumbnail", new ConfirmCallback(this)).show();
    }

    // Posts the delete event for the thumbnail once the dialog is confirmed
    private static final class ConfirmCallback implements DeleteConfirmationDialog.ConfirmDeleteCallback {

        public final ThumbnailDeleteListener listener;


        ConfirmCallback(ThumbnailDeleteListener thumbnailDeleteListener) {
            this.listener = thumbnailDeleteListener;
        }

        @Override // app.dialogs.DeleteConfirmationDialog.ConfirmDeleteCallback
        public void onConfirm() {
            ContentValues contentValues = new ContentValues();
            contentValues.put("action", "delete_thumbnail");
            // Read when the user confirms, not when the row was bound, so it is the row's current
            // adapter position; RecyclerView gives NO_POSITION (-1) if the holder is no longer
            // bound.
            contentValues.put("position", Integer.valueOf(this.listener.holder.getAdapterPosition()));
            // Subscribers receive the item's photoUri under the thumbnail_path key, alongside its
            // position.
            contentValues.put("thumbnail_path", this.listener.item.photoUri);
            EventBus.getDefault().post(new ThumbnailGalleryEvent(contentValues));
            // The toast comes straight after the post; it does not wait on whatever handles the
            // event.
            Toast.makeText(this.listener.context, "Thumbnail deleted Successfully", Toast.LENGTH_SHORT).show();
        }
    }
}
