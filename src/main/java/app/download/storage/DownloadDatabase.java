/*
 * SQLite helper for the downloads database at version 3, holding a collection table and a
 * download-stack table. Insert, delete and status update all act on the download stack, and each
 * opens and then closes the writable database per call.
 */
package app.download.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.download.model.DownloadState;
import app.util.StringUtils;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadDatabase extends SQLiteOpenHelper {
    @Override
    public void onCreate(SQLiteDatabase db) {
        String create_video_collection = StringUtils.concat("CREATE TABLE ", "tbl_video_collection_master", "(_id INTEGER PRIMARY KEY AUTOINCREMENT,_collection_name TEXT)");
        // _timestamp fills itself with the insert time, and _status holds the DownloadState name
        // that updateStatus writes.
        String create_download_stack = "CREATE TABLE " + "tbl_download_stack_master" + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "_download_id INTEGER," +
                "_video_name TEXT, _type TEXT, _url TEXT, _collection_name TEXT, _connection_type TEXT, _status TEXT, _timestamp DATETIME DEFAULT CURRENT_TIMESTAMP)";
        if (db != null) {
            db.execSQL(create_video_collection);
        }
        if (db != null) {
            db.execSQL(create_download_stack);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (db == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Any version change drops both tables with all their rows and then recreates them empty
        // through onCreate.
        db.execSQL("DROP TABLE IF EXISTS tbl_video_collection_master");
        db.execSQL("DROP TABLE IF EXISTS tbl_download_stack_master");
        onCreate(db);
    }

    public final int insertRecord(final ContentValues contentValues) {
        final SQLiteDatabase db = this.getWritableDatabase();
        // Returns the new _id cast to int, or -1 when SQLiteDatabase.insert fails.
        final long result = db.insert("tbl_download_stack_master", null, contentValues);
        db.close();
        return (int) result;
    }

    public final void deleteRecord(final int rowId) {
        final SQLiteDatabase db = this.getWritableDatabase();
        // Deletes by _id; an id with no row changes nothing.
        db.delete("tbl_download_stack_master", "_id=?", new String[]{String.valueOf(rowId)});
        db.close();
    }

    public final void updateStatus(final int rowId, final DownloadState state) {
        final SQLiteDatabase db = this.getWritableDatabase();
        final ContentValues values = new ContentValues();
        // Stored as the constant's name text, so rows that were already saved keep the old text if
        // a constant is renamed.
        values.put("_status", state.name());
        db.update("tbl_download_stack_master", values, "_id=?", new String[]{String.valueOf(rowId)});
        db.close();
    }

    public DownloadDatabase(Context context) {
        super(context, "db_tiktok_dwl_mgr.db", null, 3);
    }

}
