package app.download.model;

import android.content.ContentValues;

/**
 * Pairs a boolean flag with a ContentValues instance, both set by the constructor.
 */
public class FlaggedValuesB {
    public boolean flag = false;
    public ContentValues values;

    public FlaggedValuesB (boolean flag, ContentValues values){
        this.flag = flag;
        this.values =values;
    }
}
