/*
 * Lists the audio files that MediaStore indexes under the app's "<app_name>/MP3" folder in a
 * single-column RecyclerView, or shows an empty view when there are none. onCreateView subscribes
 * the fragment to the default EventBus and onDestroy unsubscribes it, so events can arrive while
 * no view exists. onViewCreated fills musicList and hands it to MusicAdapter. getMessage later
 * inserts a newly added track at index 0, or deletes a file and, after a media scan, lets
 * MusicDeleteRefresh remove its row. All views are looked up through findViewCached, whose cache
 * onDestroyView clears.
 */
package app.download.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.download.adapter.MusicAdapter;
import app.download.model.MusicGalleryEvent;
import app.download.model.GalleryData;
import app.download.storage.DownloadDatabase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class DownloadedMusicFragment extends Fragment {
    /**
     * Maps a view id to the View found for it in the current hierarchy; findViewCached creates it
     * lazily and onDestroyView empties it.
     */
    public HashMap viewCache;
    /**
     * Created in onViewCreated; getMessage and MusicDeleteRefresh notify it by position after they
     * change musicList.
     */
    public MusicAdapter adapter;
    /**
     * Rows in display order, newest first; new tracks go in at index 0, and delete positions are
     * indexes into this list.
     */
    public ArrayList<GalleryData> musicList = new ArrayList();

    /**
     * Searches getView() once per id and reuses the result after that; returns null, caching
     * nothing, while the fragment has no view. A null result from findViewById is stored too, but
     * reads back as a miss, so that id is searched again next time.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cached = (View)this.viewCache.get(id);
        if (cached == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            cached = root.findViewById(id);
            this.viewCache.put(id, cached);
        }
        return cached;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // constructed only for its side effects
        new DownloadDatabase(getContext());
        // subscribe this fragment once
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus rejects a second registration of the same subscriber, and onCreateView runs
            // again each time the view is recreated while the fragment, with its registration,
            // stays alive.
            EventBus.getDefault().register(this);
        }
        return layoutInflater.inflate(R.layout.fragment_downloaded_musics, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the hierarchy being destroyed, so they must go before a new view
        // is created or lookups would return detached views.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onDestroyView keeps the fragment subscribed while it
        // has no view, which is why the insert path checks getView() first.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Context context = getContext();
        ArrayList<GalleryData> list = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        sb.append(context.getResources().getString(R.string.app_name));
        sb.append('/');
        sb.append("MP3");
        // A track's path must contain this app_name + "/MP3" segment to be listed.
        String folder = sb.toString();
        String[] projection = {"_id", "_data", "date_added", "title", "duration"};
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // The % on both sides matches the folder anywhere in the path, e.g.
        // .../<app_name>/MP3/song.mp3, and rows come newest first; a null cursor leaves the list
        // empty.
        Cursor cursor = context.getContentResolver().query(uri, projection, "_data like ? ", new String[]{"%" + folder + "%"}, "date_added DESC");
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        int idColumn = cursor.getColumnIndex("_id");
                        int dataColumn = cursor.getColumnIndex("_data");
                        int dateAddedColumn = cursor.getColumnIndex("date_added");
                        int titleColumn = cursor.getColumnIndex("title");
                        int durationColumn = cursor.getColumnIndex("duration");
                        do {
                            GalleryData galleryData = new GalleryData(0, null, null, 0, false, false, 0, 0L, null, null, null, 2047);
                            // The album name is the parent folder's name, so .../MP3/a.mp3 gets
                            // "MP3"; a path with no parent throws here and ends the scan through
                            // the catch below.
                            File parentFile = new File(cursor.getString(dataColumn)).getParentFile();
                            String name = parentFile.getName();
                            galleryData.albumName = name;
                            String data = cursor.getString(dataColumn);
                            galleryData.photoUri = data;
                            // _id is read as a string and parsed, so a value that is not an
                            // integer throws and also ends the scan.
                            galleryData.galleryId = Integer.valueOf(cursor.getString(idColumn));
                            galleryData.duration = cursor.getLong(durationColumn);
                            // Every row is tagged as audio because the query reads only the audio
                            // table.
                            galleryData.mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
                            String dateAdded = cursor.getString(dateAddedColumn);
                            galleryData.dateAdded = dateAdded;
                            String title = cursor.getString(titleColumn);
                            galleryData.title = title;
                            list.add(galleryData);
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Exception ignored) {
                // an unreadable row ends the scan; rows read so far are kept
            } finally {
                cursor.close();
            }
        }
        // musicList is replaced before updateEmptyState, which reads it to choose the visible
        // view.
        this.musicList = list;
        StringBuilder message = new StringBuilder("Total Music = ");
        message.append(this.musicList.size());
        Log.e("TEST", message.toString());
        updateEmptyState();
        // The adapter gets musicList itself; later inserts and removals change that list and then
        // notify the adapter by position.
        this.adapter = new MusicAdapter(getContext(), this.musicList);
        RecyclerView recyclerView = (RecyclerView)findViewCached(R.id.rv_downloaded_music);
        recyclerView.setAdapter(this.adapter);
        // One span with vertical orientation gives a single column.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        ((LinearLayout)findViewCached(R.id.ll_empty_list)).setOnClickListener(MusicShowDownloadsClickListener.INSTANCE);
    }

    /**
     * Exactly one of the empty view and the list is shown.
     */
    public final void updateEmptyState() {
        // Needs a created view, since findViewCached returns null without one; it is called from
        // onViewCreated and from MusicDeleteRefresh.
        if (this.musicList.size() == 0) {
            LinearLayout linearLayout = (LinearLayout)findViewCached(R.id.ll_empty_list);
            linearLayout.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView)findViewCached(R.id.rv_downloaded_music);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        LinearLayout emptyLayout = (LinearLayout)findViewCached(R.id.ll_empty_list);
        emptyLayout.setVisibility(View.GONE);
        RecyclerView listView = (RecyclerView)findViewCached(R.id.rv_downloaded_music);
        listView.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public final void getMessage(MusicGalleryEvent event) {
        ContentValues contentValues = event.values;
        // The "action" key chooses the branch; a missing action, or one matching neither branch,
        // changes nothing.
        String action = contentValues.getAsString("action");
        if (action == null) {
            return;
        }
        // Only the exact text "new_music_added" gets in, since equals must also hold.
        if (action.hashCode() == -799942073 && action.equals("new_music_added")) {
            String path = contentValues.getAsString("file_path");
            Context context = getContext();
            String[] projection = {"_id", "_data", "date_added", "title", "duration"};
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            GalleryData galleryData = null;
            // file_path is matched as a substring of _data, and the rows come oldest to newest,
            // unlike the initial query.
            Cursor cursor = context.getContentResolver().query(uri, projection, "_data like ? ", new String[]{"%" + path + "%"}, "date_added");
            if (cursor != null) {
                try {
                    if (cursor.getCount() > 0) {
                        if (cursor.moveToFirst()) {
                            int idColumn = cursor.getColumnIndex("_id");
                            int dataColumn = cursor.getColumnIndex("_data");
                            int dateAddedColumn = cursor.getColumnIndex("date_added");
                            int titleColumn = cursor.getColumnIndex("title");
                            int durationColumn = cursor.getColumnIndex("duration");
                            // the last (newest) matching row wins
                            do {
                                galleryData = new GalleryData(0, null, null, 0, false, false, 0, 0L, null, null, null, 2047);
                                File parentFile = new File(cursor.getString(dataColumn)).getParentFile();
                                String name = parentFile.getName();
                                galleryData.albumName = name;
                                String data = cursor.getString(dataColumn);
                                galleryData.photoUri = data;
                                galleryData.galleryId = Integer.valueOf(cursor.getString(idColumn));
                                galleryData.duration = cursor.getLong(durationColumn);
                                galleryData.mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
                                String dateAdded = cursor.getString(dateAddedColumn);
                                galleryData.dateAdded = dateAdded;
                                String title = cursor.getString(titleColumn);
                                galleryData.title = title;
                            } while (cursor.moveToNext());
                        }
                    }
                } catch (Exception ignored) {
                    // an unreadable row ends the scan
                } finally {
                    cursor.close();
                }
            }
            // Null when the query gave no row, and then nothing is added.
            if (galleryData != null) {
                // A final copy lets the anonymous Runnable capture it.
                final GalleryData added = galleryData;
                // The list and the views are only changed on the UI thread.
                requireActivity().runOnUiThread(new Runnable() {
                    public final void run() {
                        // Without a view (e.g. on the back stack) nothing changes; the list is
                        // queried again when the view is created.
                        if (getView() == null) return;
                        // Index 0 keeps the newest track first, matching the newest-first order of
                        // onViewCreated.
                        DownloadedMusicFragment.this.musicList.add(0, added);
                        LinearLayout linearLayout = (LinearLayout)DownloadedMusicFragment.this.findViewCached(R.id.ll_empty_list);
                        // The empty view is hidden directly, because the list cannot be empty
                        // right after an insert.
                        linearLayout.setVisibility(View.GONE);
                        RecyclerView recyclerView = (RecyclerView)DownloadedMusicFragment.this.findViewCached(R.id.rv_downloaded_music);
                        recyclerView.setVisibility(View.VISIBLE);
                        DownloadedMusicFragment.this.adapter.notifyItemInserted(0);
                        // The insert shifts every older row down by one, so they are rebound from
                        // 1 to the end; with four rows after the insert, this covers positions 1
                        // to 3 (count 3).
                        DownloadedMusicFragment.this.adapter.notifyItemRangeChanged(1, DownloadedMusicFragment.this.musicList.size() - 1);
                        ((RecyclerView)DownloadedMusicFragment.this.findViewCached(R.id.rv_downloaded_music)).smoothScrollToPosition(0);
                    }
                });
                return;
            }
            return;
        }
        // position is the row's index in musicList and music_path is the file to remove.
        if (action.hashCode() == -422860143 && action.equals("delete_music")) {
            Integer position = contentValues.getAsInteger("position");
            String musicPath = contentValues.getAsString("music_path");
            // Nothing changes when the file cannot be deleted; only a successful delete starts the
            // scan.
            if (new File(musicPath).delete()) {
                Context context = getContext();
                String absolutePath = new File(musicPath).getAbsolutePath();
                // Scanning the now-missing path lets MediaStore drop its entry. The position
                // travels with MusicDeleteScanListener to MusicDeleteRefresh, which removes that
                // index, so it must still name the same row when the scan finishes.
                MediaScannerConnection.scanFile(context, new String[]{absolutePath}, null, new MusicDeleteScanListener(this, position));
            }
        }
    }
}
