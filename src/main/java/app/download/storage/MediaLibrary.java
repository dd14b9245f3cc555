/*
 * Queries the device MediaStore image table for files whose path contains a search term and turns
 * each row into a GalleryData item. findByPath returns one item for a path fragment.
 * listMediaByType collects every image under the app's folder, optionally narrowed to a THUMBNAIL
 * or PROFILE_PIC subfolder, newest first. Both read the same four columns, fill items the same
 * way, and close the cursor on every exit once it is obtained.
 */
package app.download.storage;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;

import java.io.File;
import java.util.ArrayList;

import app.download.model.GalleryData;
import app.util.StringUtils;
import kotlin.jvm.internal.Intrinsics;

public final class MediaLibrary {
    /**
     * Returns null when the query yields no cursor or no rows. type must be non-null, or the
     * method throws.
     */
    public final GalleryData findByPath(String path, String type) {
        GalleryData mediaItem = null;
        if (type == null) {
            Intrinsics.checkParameterIsNotNull(null, "type");
            throw null;
        }

        // date_added is read and kept as text rather than as a number.
        String[] projection = new String[]{"_id", "_data", "date_added", "title"};
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Context context = this.context;
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        ContentResolver contentResolver = context.getContentResolver();

        // The path is wrapped in % wildcards for LIKE, so any image whose _data contains it
        // matches; "abc" matches both "/x/abc.jpg" and "/x/abcd.jpg".
        String[] selectionArgs = new String[]{"%" + path + "%"};
        Cursor cursor = contentResolver.query(images, projection, "_data like ? ", selectionArgs, null);
        if (cursor == null) {
            return mediaItem;
        }

        try {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    int idColumn = cursor.getColumnIndex("_id");
                    int dataColumn = cursor.getColumnIndex("_data");
                    int dateAddedColumn = cursor.getColumnIndex("date_added");
                    int titleColumn = cursor.getColumnIndex("title");

                    // the last matching row wins
                    do {
                        mediaItem = new GalleryData(0, null, null, 0, false, false, 0, 0L, null, null, null, 2047);
                        // The album name is the parent folder's name, so
                        // "/storage/emulated/0/Pictures/Foo/a.jpg" gives "Foo". A path with no
                        // parent folder throws into the catch below.
                        File folder = (new File(cursor.getString(dataColumn))).getParentFile();
                        if (folder == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }

                        String folderName = folder.getName();
                        Intrinsics.checkExpressionValueIsNotNull(folderName, "File(videocursor.getStri\u2026olumn)).parentFile!!.name");
                        mediaItem.albumName = folderName;

                        String data = cursor.getString(dataColumn);
                        Intrinsics.checkExpressionValueIsNotNull(data, "videocursor.getString(dataColumn)");
                        mediaItem.photoUri = data;

                        // _id is read as text and parsed, so a non-numeric value throws
                        // NumberFormatException into the catch.
                        Integer id = Integer.valueOf(cursor.getString(idColumn));
                        Intrinsics.checkExpressionValueIsNotNull(id, "Integer.valueOf(videocursor.getString(idColumn))");
                        mediaItem.galleryId = id;

                        mediaItem.mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;

                        String dateAdded = cursor.getString(dateAddedColumn);
                        Intrinsics.checkExpressionValueIsNotNull(dateAdded, "videocursor.getString(dateAddedColumn)");
                        mediaItem.dateAdded = dateAdded;

                        String title = cursor.getString(titleColumn);
                        Intrinsics.checkExpressionValueIsNotNull(title, "videocursor.getString(titleColumn)");
                        mediaItem.title = title;
                    } while (cursor.moveToNext());
                }
            }
            return mediaItem;
        } catch (Exception ignore) {
            return mediaItem;
        } finally {
            // Runs on every return and on the exception path, so the cursor is closed once it has
            // been obtained.
            cursor.close();
        }
    }

    public final ArrayList<GalleryData> listMediaByType(String type) {
        if (type == null) {
            Intrinsics.checkParameterIsNotNull(null, "type");
            throw null;
        }
        ArrayList<GalleryData> galleryList = new ArrayList<GalleryData>();

        Context context = this.context;
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The base term is the app_name resource text followed by "/", so with an app name "MyApp"
        // any path containing "MyApp/" matches. THUMBNAIL and PROFILE_PIC extend the term with
        // that subfolder name through StringUtils.appendAll, and any other type keeps the base
        // term.
        String filerTerm = context.getResources().getString(R.string.app_name) + "/";
        if (Intrinsics.areEqual(type, "THUMBNAIL")) {
            filerTerm = StringUtils.appendAll(new StringBuilder(), filerTerm, "THUMBNAIL");
        } else if (Intrinsics.areEqual(type, "PROFILE_PIC")) {
            filerTerm = StringUtils.appendAll(new StringBuilder(), filerTerm, "PROFILE_PIC");
        }

        String[] projection = new String[]{"_id", "_data", "date_added", "title"};
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = this.context.getContentResolver();

        String[] selectionArgs = new String[]{"%" + filerTerm + "%"};
        // Sorted by date_added descending, so the list runs newest first.
        Cursor cursor = contentResolver.query(images, projection, "_data like ? ", selectionArgs, "date_added DESC");
        if (cursor == null) {
            return galleryList;
        }

        try {
            GalleryData galleryItem;
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {

                    int idColumn = cursor.getColumnIndex("_id");
                    int dataColumn = cursor.getColumnIndex("_data");
                    int dateAddedColumn = cursor.getColumnIndex("date_added");
                    int titleColumn = cursor.getColumnIndex("title");

                    do {
                        // A fresh item is made for each row; images get duration 0 and the image
                        // media type.
                        galleryItem = new GalleryData(0, null, null, 0, false, false, 0, 0L, null, null, null, 2047);
                        File folder = (new File(cursor.getString(dataColumn))).getParentFile();
                        if (folder == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }

                        String folderName = folder.getName();
                        Intrinsics.checkExpressionValueIsNotNull(folderName, "File(videocursor.getStri\u2026olumn)).parentFile!!.name");
                        galleryItem.albumName = folderName;

                        String data = cursor.getString(dataColumn);
                        Intrinsics.checkExpressionValueIsNotNull(data, "videocursor.getString(dataColumn)");
                        galleryItem.photoUri = data;

                        Integer id = Integer.valueOf(cursor.getString(idColumn));
                        Intrinsics.checkExpressionValueIsNotNull(id, "Integer.valueOf(videocursor.getString(idColumn))");
                        galleryItem.galleryId = id;

                        galleryItem.duration = 0L;
                        galleryItem.mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;

                        String dateAdded = cursor.getString(dateAddedColumn);
                        Intrinsics.checkExpressionValueIsNotNull(dateAdded, "videocursor.getString(dateAddedColumn)");
                        galleryItem.dateAdded = dateAdded;

                        String title = cursor.getString(titleColumn);
                        Intrinsics.checkExpressionValueIsNotNull(title, "videocursor.getString(titleColumn)");
                        galleryItem.title = title;

                        galleryList.add(galleryItem);
                    } while (cursor.moveToNext());
                }
            }
            return galleryList;
        } catch (Exception ignore) {
            return galleryList;
        } finally {
            cursor.close();
        }
    }

    /**
     * context must be non-null, or both query methods throw before querying.
     */
    public MediaLibrary(Context context) {
        this.context = context;
    }

    public final Context context;
}
