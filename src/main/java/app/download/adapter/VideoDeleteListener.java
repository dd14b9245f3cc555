/*
 * Handles the delete button on a video row. A click opens a DeleteConfirmationDialog labelled
 * "Video" with a callback. Only when the user confirms does that callback post a VideoGalleryEvent
 * on the default EventBus and show a toast.
 */
package app.download.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.dialogs.DeleteConfirmationDialog;
import app.download.model.VideoGalleryEvent;
import app.download.model.GalleryData;

import org.greenrobot.eventbus.EventBus;

public final class VideoDeleteListener implements View.OnClickListener {

    public final VideoAdapter.VideoViewHolder holder;
    public final Context context;
    public final GalleryData item;

    public VideoDeleteListener(VideoAdapter.VideoViewHolder videoViewHolder, Context context, GalleryData videoItem) {
        this.holder = videoViewHolder;
        this.context = context;
        this.item = videoItem;
    }

    @Override
    public final void onClick(View view) {
        // Only the dialog opens here; the event waits for onConfirm.
        new DeleteConfirmationDialog(this.context, "Video", new ConfirmCallback(this)).show();
    }

    // Posts the delete event for the video once the dialog is confirmed
    private static final class ConfirmCallback implements DeleteConfirmationDialog.ConfirmDeleteCallback {


        public final VideoDeleteListener listener;

        ConfirmCallback(VideoDeleteListener videoDeleteListener) {
            this.listener = videoDeleteListener;
        }

        @Override
        public void onConfirm() {
            ContentValues contentValues = new ContentValues();
            contentValues.put("action", "delete_video");
            // Read when the user confirms, so it reflects moves since the row was bound;
            // RecyclerView gives NO_POSITION (-1) if the holder is no longer bound.
            contentValues.put("position", Integer.valueOf(this.listener.holder.getAdapterPosition()));
            // The value under video_path is the item's photoUri, the same field the adapter loads
            // as the preview.
            contentValues.put("video_path", this.listener.item.photoUri);
            EventBus.getDefault().post(new VideoGalleryEvent(contentValues));
            // The toast is shown as soon as the event is posted, without waiting for any handler.
            Toast.makeText(this.listener.context, "Video deleted Successfully", Toast.LENGTH_SHORT).show();
        }
    }
}
