package app.download.model;

import android.content.ContentValues;

/**
 * Wraps a single ContentValues reference in a public, mutable field.
 */
public class ContentValuesBox {
    public ContentValues values;

    public ContentValuesBox (ContentValues values){
        this.values =values;
    }
}
