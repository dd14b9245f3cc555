package app.download.model;

import android.content.ContentValues;

/**
 * Wraps a single ContentValues reference in a public, mutable field.
 */
public class ContentValuesHolder {
    public ContentValues values;

    public ContentValuesHolder(ContentValues values){
        this.values = values;
    }
}
