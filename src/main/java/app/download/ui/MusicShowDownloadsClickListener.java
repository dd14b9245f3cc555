/*
 * Handles a tap on the music screen's empty view by posting a MainScreenEvent with action
 * "show_download_fragment" on the default EventBus; DownloadedMusicFragment attaches the shared
 * INSTANCE.
 */
package app.download.ui;

import android.content.ContentValues;
import android.view.View;

import app.download.model.MainScreenEvent;

import org.greenrobot.eventbus.EventBus;

public final class MusicShowDownloadsClickListener implements View.OnClickListener {
    public static final MusicShowDownloadsClickListener INSTANCE = new MusicShowDownloadsClickListener();

    public final void onClick(View view) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("action", "show_download_fragment");
        EventBus.getDefault().post(new MainScreenEvent(false, contentValues));
    }
}
