/*
 * Nothing is copied. Sender and receiver share one ContentValues, so changes made after posting
 * are visible to the subscriber.
 */
package app.download.model;

import android.content.ContentValues;

/**
 * Posted to the downloaded music list; the values' action tells of a file added or to delete.
 * Wraps a single ContentValues reference in a public, mutable field.
 */
public class MusicGalleryEvent {
    public ContentValues values;

    public MusicGalleryEvent(ContentValues values){
        this.values = values;
    }
}
