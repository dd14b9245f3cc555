package app.download.model;

import android.content.ContentValues;

/**
 * Wraps a single ContentValues reference in a public, mutable field.
 */
public class ContentValuesContainer {
    public ContentValues values;

    public ContentValuesContainer(ContentValues values){
        this.values = values;
    }
}
