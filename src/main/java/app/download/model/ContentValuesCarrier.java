package app.download.model;

import android.content.ContentValues;

/**
 * Wraps a single ContentValues reference in a public, mutable field.
 */
public class ContentValuesCarrier {
    public ContentValues values;

    public ContentValuesCarrier(ContentValues values){
        this.values = values;
    }
}
