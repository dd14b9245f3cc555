/*
 * The static state here lasts across queries and scans. IDS gives each absolute path a stable id,
 * so the uri a scan reports and the _id a later query returns agree. CURSORS grows with every
 * query so tests can inspect them. Each query rebuilds its table from a fresh walk of external
 * storage, so files written or deleted between queries show up at once. kindOf is the one rule
 * that both Store and Scanner use to place a file.
 */
package testhost;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of the media store under Robolectric, which has neither a media provider nor a
 * scanner that calls back. {@link #install()} registers {@link Store} for the "media" authority:
 * it answers queries on the external video, audio and images tables with the files found under
 * external storage at query time (_id, _data, date_added from the file's time, title, duration 0),
 * through SQLite (copied out) so selections and sort orders behave as on a device, and keeps each
 * cursor it hands out in {@link #CURSORS}. {@link Scanner} is the shadow of MediaScannerConnection
 * that calls the scan callback, on a thread of its own as a device does, with the file's content
 * uri, or null for a file that is gone; a run names it in @Config(shadows = ...).
 */
public final class MediaHost {
    /**
     * No extension appears under two kinds, so HashMap's iteration order cannot change which kind
     * a file gets.
     */
    private static final Map<String, String[]> EXTENSIONS = new HashMap<>();
    /**
     * Maps absolute path to id. All access goes through the synchronized idOf.
     */
    private static final Map<String, Long> IDS = new HashMap<>();
    /** Every cursor that {@link Store} has answered with. */
    public static final List<Cursor> CURSORS = new CopyOnWriteArrayList<>();

    static {
        EXTENSIONS.put("video", new String[] {".mp4", ".3gp", ".mkv", ".webm"});
        EXTENSIONS.put("audio", new String[] {".mp3", ".m4a", ".aac", ".wav", ".ogg"});
        EXTENSIONS.put("images", new String[] {".jpg", ".jpeg", ".png", ".webp", ".gif"});
    }

    private MediaHost() {
    }

    public static void install() {
        Robolectric.setupContentProvider(Store.class, "media");
    }

    /** The media table ("video", "audio", "images") that holds a file, or null for none. */
    static String kindOf(File file) {
        // Lowercased with Locale.ROOT, so "CLIP.MP4" matches ".mp4" whatever the default locale
        // is.
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (Map.Entry<String, String[]> entry : EXTENSIONS.entrySet()) {
            for (String extension : entry.getValue()) {
                if (name.endsWith(extension)) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    static synchronized long idOf(File file) {
        Long id = IDS.get(file.getAbsolutePath());
        if (id == null) {
            // Ids start at 1 and follow first-seen order: the first path gets 1 and the second
            // gets 2. An id is never reused or removed, even after its file is deleted.
            id = (long) IDS.size() + 1;
            IDS.put(file.getAbsolutePath(), id);
        }
        return id;
    }

    public static final class Store extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                String sortOrder) {
            String kind = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "";
            // A null path gives an in-memory database, new for every query.
            SQLiteDatabase db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, date_added INTEGER,"
                    + " title TEXT, duration INTEGER)");
            addFiles(db, Environment.getExternalStorageDirectory(), kind);
            try (Cursor rows = db.query("files", projection, selection, selectionArgs, null, null, sortOrder)) {
                // The rows are copied into a MatrixCursor because the row cursor and the database
                // both close before returning. Integer columns come out as Long and every other
                // column through getString.
                MatrixCursor result = new MatrixCursor(rows.getColumnNames());
                while (rows.moveToNext()) {
                    Object[] row = new Object[rows.getColumnCount()];
                    for (int i = 0; i < row.length; i++) {
                        row[i] = rows.getType(i) == Cursor.FIELD_TYPE_INTEGER ? rows.getLong(i) : rows.getString(i);
                    }
                    result.addRow(row);
                }
                CURSORS.add(result);
                return result;
            } finally {
                db.close();
            }
        }

        private static void addFiles(SQLiteDatabase db, File dir, String kind) {
            File[] files = dir.listFiles();
            // listFiles returns null for a folder that is missing or cannot be listed. That branch
            // is simply skipped.
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    addFiles(db, file, kind);
                } else if (kind.equals(kindOf(file))) {
                    String name = file.getName();
                    ContentValues row = new ContentValues();
                    row.put("_id", idOf(file));
                    row.put("_data", file.getAbsolutePath());
                    // lastModified is in milliseconds, so dividing by 1000 gives seconds, the unit
                    // date_added holds.
                    row.put("date_added", file.lastModified() / 1000);
                    // Drops the last extension, so "song.mp3" becomes "song". A '.' is always
                    // present because kindOf matched an extension.
                    row.put("title", name.substring(0, name.lastIndexOf('.')));
                    row.put("duration", 0L);
                    db.insert("files", null, row);
                }
            }
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The store is read-only: inserts return null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback) {
            // Paths are handled one at a time, in order, and the callback runs once per path.
            for (String path : paths) {
                File file = new File(path);
                String kind = kindOf(file);
                Uri uri = file.exists() && kind != null
                        ? Uri.parse("content://media/external/" + kind + "/media/" + idOf(file))
                        : null;
                if (callback != null) {
                    // The one-slot array lets the lambda hand a thrown error back to this thread.
                    Throwable[] failure = new Throwable[1];
                    Thread thread = new Thread(() -> {
                        try {
                            callback.onScanCompleted(path, uri);
                        } catch (Throwable t) {
                            failure[0] = t;
                        }
                    });
                    thread.start();
                    try {
                        // Joining makes scanFile return only after the callback has finished. A
                        // callback failure is rethrown here, wrapped, so it fails the caller
                        // instead of dying with the other thread.
                        thread.join();
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                    if (failure[0] != null) {
                        throw new IllegalStateException(failure[0]);
                    }
                }
            }
        }
    }
}
