/*
 * Click handler that asks the main screen, through the default EventBus, to show its downloads
 * tab. MainScreenEvent's flag false marks this as a tab request rather than a queued row.
 */
package app.download.ui;

import android.content.ContentValues;
import android.view.View;

import app.download.model.MainScreenEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Stateless, so the single INSTANCE serves every view it is attached to. Each click posts a new
 * payload with the action "show_download_fragment".
 */
public final class ThumbnailShowDownloadsClickListener implements View.OnClickListener {
    public static final ThumbnailShowDownloadsClickListener INSTANCE = new ThumbnailShowDownloadsClickListener();

    @Override
    public final void onClick(View view) {
        ContentValues payload = new ContentValues();
        payload.put("action", "show_download_fragment");
        // Delivered to subscribers registered on the default bus at post time; with none
        // registered, nothing reacts to the click.
        EventBus.getDefault().post(new MainScreenEvent(false, payload));
    }
}
