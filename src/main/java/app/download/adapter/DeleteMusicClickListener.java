/*
 * Handles a tap on a music row's delete button by showing a DeleteConfirmationDialog. Only when
 * the user confirms does it post a delete request on the default EventBus. The request is a
 * ContentValues holding the action name, the row's adapter position and the item's path. This
 * class removes nothing itself.
 */
package app.download.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.dialogs.DeleteConfirmationDialog;
import app.download.model.MusicGalleryEvent;
import app.download.model.GalleryData;

import org.greenrobot.eventbus.EventBus;

public final class DeleteMusicClickListener implements View.OnClickListener {
    public final MusicAdapter.MusicHolder holder;
    public final Context context;
    public final GalleryData music;

    @Override
    public final void onClick(View view) {
        (new DeleteConfirmationDialog(this.context, "Music", new DeleteConfirmationDialog.ConfirmDeleteCallback() {
            @Override
            public void onConfirm() {
                ContentValues contentValues = new ContentValues();
                contentValues.put("action", "delete_music");
                // The position is read at confirm time rather than at bind, so it follows moves
                // made since then. It is NO_POSITION (-1) if the holder has been detached.
                contentValues.put("position", DeleteMusicClickListener.this.holder.getAdapterPosition());
                // The path comes from photoUri, the same field the profile delete reads.
                contentValues.put("music_path", DeleteMusicClickListener.this.music.photoUri);
                // Posted in a MusicGalleryEvent. The toast follows at once; nothing here waits
                // for a result.
                EventBus.getDefault().post(new MusicGalleryEvent(contentValues));
                Toast.makeText(DeleteMusicClickListener.this.context, "Music deleted Successfully", Toast.LENGTH_SHORT).show();
            }
        })).show();
    }

    public DeleteMusicClickListener(MusicAdapter.MusicHolder holder, Context context, GalleryData music) {
        this.holder = holder;
        this.context = context;
        this.music = music;

    }
}
