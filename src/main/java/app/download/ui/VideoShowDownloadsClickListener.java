/*
 * Same effect as ThumbnailShowDownloadsClickListener. Every tap builds a one-key payload and posts
 * it to the default EventBus, where a MainScreenEvent subscriber reads the action.
 */
package app.download.ui;

import android.content.ContentValues;
import android.view.View;

import app.download.model.MainScreenEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Shared stateless instance. A tap posts a MainScreenEvent with flag false and action
 * "show_download_fragment".
 */
public final class VideoShowDownloadsClickListener implements View.OnClickListener {
    /**
     * Created once when the class loads; attach this instance rather than making one per view.
     */
    public static final VideoShowDownloadsClickListener INSTANCE = new VideoShowDownloadsClickListener();

    @Override
    public final void onClick(View view) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("action", "show_download_fragment");
        EventBus.getDefault().post(new MainScreenEvent(false, contentValues));
    }
}
