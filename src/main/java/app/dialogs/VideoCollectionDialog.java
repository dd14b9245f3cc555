/*
 * Lets the user see and create video collections. onCreate reads every row of
 * tbl_video_collection_master, sorted by name, into collections behind a built-in Default entry.
 * It then gives that list, this dialog and the caller's listener to CollectionAdapter for a
 * RecyclerView. The create button inserts the trimmed name into the same table, puts the new entry
 * at index 1 as the only selected one, and refreshes the adapter. The adapter holds the same list
 * object, so changes made in place show after notifyDataSetChanged.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;

import java.util.ArrayList;

import app.core.ViewIds;
import app.download.adapter.CollectionAdapter;
import app.download.model.CollectionEntry;
import app.download.storage.DownloadDatabase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class VideoCollectionDialog extends Dialog {
    /**
     * Built in onCreate and null until then.
     */
    public CollectionAdapter adapter;
    public final CollectionAdapter.CollectionListener adapterListener;
    /**
     * Starts as an empty list from the constructor and is replaced in onCreate, before the adapter
     * receives it.
     */
    public ArrayList<CollectionEntry> collections;

    /**
     * Created in onCreate and used for both the initial read and every insert.
     */
    public DownloadDatabase dbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dbHelper = new DownloadDatabase(getContext());
        ArrayList<CollectionEntry> collectionList = new ArrayList<>();
        // Default is not a table row. It stays at index 0 and starts selected, which is why new
        // collections are inserted from index 1.
        collectionList.add(new CollectionEntry(-1, "Default", true));
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("tbl_video_collection_master", null, null, null, null, null,
                "_collection_name ASC", null);
        // A null or empty cursor leaves only Default in the list. The do-while reads the current
        // row before moving, so moveToFirst must come first.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                String name = cursor.getString(cursor.getColumnIndex("_collection_name"));
                collectionList.add(new CollectionEntry(id, name, false));
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        collections = collectionList;

        setContentView(R.layout.dialog_video_collection);
        if (getWindow() != null) {
            Context context = getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            Resources resources = context.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
            double widthPixels = resources.getDisplayMetrics().widthPixels;
            // Only 5% narrower than the screen, unlike the other dialogs: a 1080 px wide screen
            // gives 1026 px.
            int width = (int) (widthPixels - 0.05 * widthPixels);
            Window window = this.getWindow();
            if(window != null) {
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }

        adapter = new CollectionAdapter(getContext(), VideoCollectionDialog.this, collections, adapterListener);
        RecyclerView recyclerView = this.findViewById(ViewIds.rv_collection_list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        this.findViewById(ViewIds.tv_create).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // Empty or blank input only shows a toast. Nothing is inserted and the list is unchanged.
                if (StringsKt.trim(String.valueOf(((AppCompatEditText)findViewById(ViewIds.txt_collection_name)).getText())).length() == 0) {
                    Toast.makeText(getContext(), "Enter collection name.", Toast.LENGTH_SHORT).show();
                } else {
                    // Reads and trims the field again to get the name that is stored and shown.
                    String collectionName = StringsKt.trim(String.valueOf(((AppCompatEditText)findViewById(ViewIds.txt_collection_name)).getText())).toString();
                    SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("_collection_name", collectionName);
                    // insert returns the new row id, or -1 if it fails. Either value becomes the
                    // entry's id through the int cast.
                    long id = writableDatabase.insert("tbl_video_collection_master", null, values);
                    // Closing here is allowed because the next create calls getWritableDatabase
                    // again, which reopens the database.
                    writableDatabase.close();
                    CollectionEntry newCollection = new CollectionEntry((int) id, collectionName, true);
                    // Clears selected on every existing entry, so the new collection is the only
                    // one left selected.
                    for (CollectionEntry entry : collections) {
                        entry.selected = false;
                    }
                    // Index 1 puts it right after Default and ahead of the name-sorted rows, e.g.
                    // [Default, A, B] becomes [Default, New, A, B]. With only Default present, add
                    // appends at that same index 1. The list is sorted by name again only the next
                    // time onCreate loads it.
                    if (collections.size() > 1) {
                        collections.add(1, newCollection);
                    } else {
                        collections.add(newCollection);
                    }
                    // A full refresh, because both the selection flags and the positions have
                    // changed.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public VideoCollectionDialog(Context context, CollectionAdapter.CollectionListener adapterListener) {
        super(context);
        // Kept only to hand to CollectionAdapter, which receives it in onCreate.
        this.adapterListener = adapterListener;
        collections = new ArrayList<>();
    }
}
