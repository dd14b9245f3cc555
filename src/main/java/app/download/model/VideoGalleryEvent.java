/*
 * Holds the caller's own ContentValues, with no copy and no null check. Keys added after posting
 * are seen by the subscriber.
 */
package app.download.model;

import android.content.ContentValues;

/**
 * Posted to the downloaded videos list; the values' action tells of a file added or to delete.
 * Wraps a single ContentValues reference in a public, mutable field.
 */
public class VideoGalleryEvent {
    public ContentValues values;

    public VideoGalleryEvent(ContentValues values){
        this.values = values;
    }
}
