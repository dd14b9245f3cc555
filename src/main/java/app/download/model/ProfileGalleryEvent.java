/*
 * The constructor stores the caller's reference as is. Any later edit to that ContentValues also
 * reaches whoever handles the event.
 */
package app.download.model;

import android.content.ContentValues;

/**
 * Posted to the downloaded profile pictures; the values' action tells of a file added or to delete.
 * Wraps a single ContentValues reference in a public, mutable field.
 */
public class ProfileGalleryEvent {
    public ContentValues values;

    public ProfileGalleryEvent (ContentValues values){
        this.values =values;
    }
}
