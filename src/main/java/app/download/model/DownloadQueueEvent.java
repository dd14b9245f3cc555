/*
 * A plain event carrier with public, mutable fields. A receiver reads flag first to know how to
 * treat values, and nothing here rejects a null values.
 */
package app.download.model;

import android.content.ContentValues;

/**
 * For the download queue: flag true brings a new queued row, false news of the connection.
 */
public class DownloadQueueEvent {
    public boolean flag = false;
    public ContentValues values;

    public DownloadQueueEvent(boolean flag, ContentValues values) {
        this.flag = flag;
        this.values = values;
    }
}
