/*
 * Two-field event. DownloadAfterAdAction posts flag true with a row that already holds its _id;
 * the show-downloads listeners post flag false.
 */
package app.download.model;

import android.content.ContentValues;

/**
 * For MainActivity: flag true brings a new queued row for the queue, false a request for a tab.
 */
public class MainScreenEvent {
    public boolean flag = false;
    public ContentValues values;

    public MainScreenEvent (boolean flag, ContentValues values){
        this.flag = flag;
        this.values =values;
    }
}
