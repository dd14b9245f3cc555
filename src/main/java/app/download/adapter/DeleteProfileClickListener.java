/*
 * Handles a tap on a profile picture row's delete button. It opens a DeleteConfirmationDialog
 * labelled for profile pictures, and only confirmation posts a ProfileGalleryEvent on the default
 * EventBus. The event's ContentValues carry the action delete_profile, the row's adapter position
 * and the image path under profile_path. This class deletes nothing directly.
 */
package app.download.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.dialogs.DeleteConfirmationDialog;
import app.download.model.ProfileGalleryEvent;
import app.download.model.GalleryData;

import org.greenrobot.eventbus.EventBus;

public final class DeleteProfileClickListener implements View.OnClickListener {
    public final Context context;
    public final GalleryData profile;
    public final ProfileAdapter.ProfileHolder holder;

    @Override
    public final void onClick(View view) {
        (new DeleteConfirmationDialog(this.context, "Profile Pic.", new DeleteConfirmationDialog.ConfirmDeleteCallback() {
            @Override
            public void onConfirm() {
                ContentValues contentValues = new ContentValues();
                contentValues.put("action", "delete_profile");
                // Read when confirmed, not when bound, so it follows moves since the bind. It is
                // NO_POSITION (-1) if the holder is no longer attached.
                contentValues.put("position", DeleteProfileClickListener.this.holder.getAdapterPosition());
                // The image path under profile_path is taken from photoUri.
                contentValues.put("profile_path", DeleteProfileClickListener.this.profile.photoUri);
                // Posted in a ProfileGalleryEvent, unlike the MusicGalleryEvent used for music
                // deletes. The toast follows immediately.
                EventBus.getDefault().post(new ProfileGalleryEvent(contentValues));
                Toast.makeText(DeleteProfileClickListener.this.context, "Profile Pic. deleted Successfully", Toast.LENGTH_SHORT).show();
            }
        })).show();
    }

    public DeleteProfileClickListener(ProfileAdapter.ProfileHolder holder, Context context, GalleryData profile) {
        this.holder = holder;
        this.context = context;
        this.profile = profile;

    }
}
