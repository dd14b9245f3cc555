package app.download.model;

import android.content.ContentValues;

/**
 * Pairs a boolean flag with a ContentValues instance, both set by the constructor.
 */
public class FlaggedValuesA {
    public boolean flag = false;
    public ContentValues values;

    public FlaggedValuesA(boolean flag, ContentValues values) {
        this.flag = flag;
        this.values = values;
    }
}
