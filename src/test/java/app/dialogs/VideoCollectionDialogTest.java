/*
 * Runs VideoCollectionDialog under Robolectric against a real DownloadDatabase seeded with one
 * stored collection, Alpha. Tests read rows through the dialog's RecyclerView and its collections
 * list. The selection callback records each chosen name in chosen. They pin the row order, the
 * selected marker, the insert into the collection table, and that an empty name is refused with a
 * toast.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.core.ViewIds;
import app.download.model.CollectionEntry;
import app.download.storage.DownloadDatabase;

/** The collection chooser: Default and the stored collections, creating one, choosing one. */
@RunWith(RobolectricTestRunner.class)
public class VideoCollectionDialogTest {
    /**
     * Filled by the dialog's callback, so a test can check which entries were reported and in what
     * order.
     */
    private final List<String> chosen = new ArrayList<>();
    private FragmentActivity activity;
    private VideoCollectionDialog dialog;

    @Before
    public void setUp() {
        // visible() attaches the activity's window, so the dialog can be shown over it.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        ContentValues stored = new ContentValues();
        stored.put("_collection_name", "Alpha");
        // Inserted before the dialog is built, so the list it loads already holds Alpha after
        // Default.
        new DownloadDatabase(activity).getWritableDatabase().insert("tbl_video_collection_master", null, stored);
        dialog = new VideoCollectionDialog(activity, (Dialog shown, CollectionEntry entry) -> {
            // The lambda reads the dialog field when it runs, which is after the assignment, so
            // this checks that the callback gets this very dialog.
            assertSame(dialog, shown);
            chosen.add(entry.name);
        });
        dialog.show();
        // Idling runs posted work, so the list is filled before any test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position) {
        RecyclerView list = dialog.findViewById(ViewIds.rv_collection_list);
        // Idling first lets a pending layout bind holders. findViewHolderForAdapterPosition
        // returns null for a position that is not laid out, and .itemView would then throw.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(ViewIds.tv_collection_name)).getText().toString();
    }

    @Test
    public void listsDefaultFirstThenTheStoredCollections() {
        // Default plus the seeded Alpha gives 2.
        assertEquals(2, dialog.collections.size());
        assertEquals("Default", name(0));
        assertEquals("Alpha", name(1));
        // Only the Default row starts marked selected.
        assertEquals(View.VISIBLE, row(0).findViewById(ViewIds.iv_selected).getVisibility());
        assertEquals(View.INVISIBLE, row(1).findViewById(ViewIds.iv_selected).getVisibility());
    }

    @Test
    public void createsAStoredCollectionAfterDefaultAndChoosingOneReportsIt() {
        ((EditText) dialog.findViewById(ViewIds.txt_collection_name)).setText(" Trips ");
        // The name field holds " Trips " with spaces, so the shown and stored names prove the
        // input is trimmed.
        dialog.findViewById(ViewIds.tv_create).performClick();

        // The new collection goes to position 1, between Default and the older Alpha, rather than
        // to the end.
        assertEquals("Trips", name(1));
        assertEquals("Alpha", name(2));
        assertTrue(dialog.collections.get(1).selected);
        // Ordering by _id puts the newest insert last, so moveToLast reads the row the click
        // created.
        Cursor cursor = new DownloadDatabase(activity).getReadableDatabase().rawQuery(
                "SELECT _collection_name FROM tbl_video_collection_master ORDER BY _id", null);
        assertTrue(cursor.moveToLast());
        assertEquals("Trips", cursor.getString(0));

        // Clicking Alpha, now at position 2, reports it and moves the selection there.
        row(2).findViewById(ViewIds.card_parent).performClick();
        // Creating Trips marked it selected without calling the callback, so only the click's name
        // is recorded.
        assertEquals("[Alpha]", chosen.toString());
        assertTrue(dialog.collections.get(2).selected);
    }

    @Test
    public void anEmptyNameOnlyShowsAMessage() {
        // The name field was never filled, so the click takes the empty-name path.
        dialog.findViewById(ViewIds.tv_create).performClick();

        assertEquals("Enter collection name.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, dialog.collections.size());
        // A count of 1 means only the seeded Alpha is stored and no blank collection was inserted.
        assertEquals(1, new DownloadDatabase(activity).getReadableDatabase().rawQuery(
                "SELECT _id FROM tbl_video_collection_master", null).getCount());
    }
}
