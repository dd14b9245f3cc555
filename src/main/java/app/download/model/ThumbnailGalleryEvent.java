/*
 * The payload is shared, not copied. Put every key into the ContentValues before posting, because
 * the receiver reads the same object.
 */
package app.download.model;

import android.content.ContentValues;

/**
 * Posted to the downloaded covers list; the values' action tells of a file added or to delete.
 * Wraps a single ContentValues reference in a public, mutable field.
 */
public class ThumbnailGalleryEvent {
    public ContentValues values;

    public ThumbnailGalleryEvent(ContentValues values){
        this.values = values;
    }
}
