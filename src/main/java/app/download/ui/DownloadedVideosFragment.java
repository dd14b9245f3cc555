/*
 * Shows the videos that MediaStore lists under a path containing "<app_name>/VIDEO", newest first,
 * and keeps that list in step with VideoGalleryEvent events. onCreateView registers for EventBus.
 * onViewCreated queries MediaStore, turns each row into a GalleryData, stores the result in videos
 * and builds a VideoAdapter over it, showing the empty view when nothing matched. getMessage
 * handles delete_video by deleting the file and rescanning its path, with VideoDeleteScanListener
 * removing the row afterwards. It handles new_video_added by querying the new file and inserting
 * it at the top on the UI thread. Views are reached through findCachedViewById, whose cache is
 * emptied in onDestroyView.
 */
package app.download.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.provider.MediaStore;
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

import app.core.ViewIds;
import app.download.adapter.VideoAdapter;
import app.download.model.VideoGalleryEvent;
import app.download.model.GalleryData;
import app.download.storage.DownloadDatabase;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class DownloadedVideosFragment extends Fragment {
    /**
     * Maps a view id to its View for findCachedViewById. onDestroyView clears it so the next
     * view's widgets are looked up afresh.
     */
    public HashMap viewCache;
    /**
     * Created in onViewCreated over videos. The new_video_added runnable throws if it is still
     * null when a video is inserted.
     */
    public VideoAdapter videoAdapter;

    /**
     * getMessage and VideoDeleteScanListener change this list and then notify videoAdapter by
     * position, so every index here must equal that row's adapter position.
     */
    public ArrayList<GalleryData> videos = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            new DownloadDatabase(getContext());
            // The fragment stays registered from the first onCreateView until onDestroy. Later
            // recreations of the view must therefore skip register, which throws for a subscriber
            // that is already registered.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            return layoutInflater.inflate(R.layout.fragment_downloaded_videos, viewGroup, false);
        }
        Intrinsics.checkNotNullParameter(null, "inflater");
        throw null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens only here, not in onDestroyView. Events can therefore arrive while
        // findCachedViewById returns null because the view is gone; getMessage then skips the views.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view != null) {
            Context context = getContext();
            ArrayList list = new ArrayList();
            StringBuilder sb = new StringBuilder();
            if (context != null) {
                // The filter folder is the app name, a slash, then VIDEO. For example, an app_name
                // of Foo gives Foo/VIDEO and the LIKE pattern %Foo/VIDEO%, which matches that text
                // anywhere in the stored file path.
                String appName = context.getResources().getString(R.string.app_name);
                sb.append(appName);
                sb.append('/');
                sb.append("VIDEO");
                String folder = sb.toString();
                // Sorting by date_added DESC puts the newest video at index 0, the same end where
                // new_video_added inserts.
                Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "date_added", "title", "duration"}, "_data like ? ", new String[]{"%" + folder + '%'}, "date_added DESC");
                try {
                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            if (cursor.moveToFirst()) {
                                // Column indexes are looked up once, before the loop, because they
                                // are the same for every row.
                                int idColumn = cursor.getColumnIndex("_id");
                                int dataColumn = cursor.getColumnIndex("_data");
                                int dateAddedColumn = cursor.getColumnIndex("date_added");
                                int titleColumn = cursor.getColumnIndex("title");
                                int durationColumn = cursor.getColumnIndex("duration");
                                do {
                                    // Each row gets a fresh GalleryData, so no field carries over
                                    // from the previous row.
                                    GalleryData galleryData = new GalleryData(0, null, null, 0, false, false, 0, 0L, null, null, null, 2047);
                                    // The album name is the name of the folder that directly holds
                                    // the file.
                                    File parentFile = new File(cursor.getString(dataColumn)).getParentFile();
                                    if (parentFile != null) {
                                        String name = parentFile.getName();
                                        Intrinsics.checkExpressionValueIsNotNull(name, "File(videocursor.getStri\u2026olumn)).parentFile!!.name");
                                        galleryData.albumName = name;
                                        String data = cursor.getString(dataColumn);
                                        Intrinsics.checkExpressionValueIsNotNull(data, "videocursor.getString(dataColumn)");
                                        galleryData.photoUri = data;
                                        // The id is read as text and parsed. A non-numeric value
                                        // throws NumberFormatException, which the catch below
                                        // swallows.
                                        Integer id = Integer.valueOf(cursor.getString(idColumn));
                                        Intrinsics.checkExpressionValueIsNotNull(id, "Integer.valueOf(videocursor.getString(idColumn))");
                                        galleryData.galleryId = id.intValue();
                                        galleryData.duration = cursor.getLong(durationColumn);
                                        // mediaType is set to the MediaStore video constant
                                        // because only the video table is queried.
                                        galleryData.mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                                        String dateAdded = cursor.getString(dateAddedColumn);
                                        Intrinsics.checkExpressionValueIsNotNull(dateAdded, "videocursor.getString(dateAddedColumn)");
                                        galleryData.dateAdded = dateAdded;
                                        String title = cursor.getString(titleColumn);
                                        Intrinsics.checkExpressionValueIsNotNull(title, "videocursor.getString(titleColumn)");
                                        galleryData.title = title;
                                        list.add(galleryData);
                                    } else {
                                        // A path with no parent throws here. Like any other
                                        // Exception in the loop, it is swallowed below, ending the
                                        // read with the rows collected so far.
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                } while (cursor.moveToNext());
                            }
                        }
                    }
                } catch (Exception unused) {
                } catch (Throwable th) {
                    throw th;
                } finally {
                    // The cursor is closed whether the loop finished, failed or never ran.
                    if (cursor != null) cursor.close();
                }
                // videos is replaced before the empty-state check and the adapter are set up, so
                // both see the new rows.
                videos = list;
                updateEmptyState();
                videoAdapter = new VideoAdapter(getContext(), videos);
                RecyclerView recyclerView = (RecyclerView) findCachedViewById(ViewIds.rv_downloaded_videos);
                recyclerView.setAdapter(videoAdapter);
                // A staggered grid with one span and vertical orientation lays the videos out in a
                // single column.
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                LinearLayout linearLayout = (LinearLayout) findCachedViewById(ViewIds.ll_empty_list);
                // Taps on the empty view go to the shared VideoShowDownloadsClickListener
                // instance.
                linearLayout.setOnClickListener(VideoShowDownloadsClickListener.INSTANCE);
                return;
            }
            // Reached only when getContext() returned null because the fragment is not attached;
            // the call throws.
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNullParameter(null, "view");
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Subscribe
    public final void getMessage(VideoGalleryEvent event) {
        if (event != null) {
            final ContentValues contentValues = event.values;
            String action = contentValues.getAsString("action");
            if (action != null) {
                int hashCode = action.hashCode();
                // The hash code selects a branch, and equals then confirms the exact action
                // string.
                if (hashCode != -1003591651) {
                    if (hashCode == -414920473 && action.equals("delete_video")) {
                        // position is the adapter row of the video and video_path is its file;
                        // both come from the event's sender.
                        Integer position = contentValues.getAsInteger("position");
                        String videoPath = contentValues.getAsString("video_path");
                        // If the file cannot be deleted, nothing else happens and the row stays in
                        // the list.
                        if (new File(videoPath).delete()) {
                            Context context = getContext();
                            String[] paths = new String[1];
                            File file = new File(videoPath);
                            String absolutePath = file.getAbsolutePath();
                            Intrinsics.checkExpressionValueIsNotNull(absolutePath, "File(videoPath).absolutePath");
                            paths[0] = absolutePath;
                            // Scanning the now-missing path brings MediaStore up to date. The row
                            // is removed in VideoDeleteScanListener only once the scan completes.
                            MediaScannerConnection.scanFile(context, paths, null, new VideoDeleteScanListener(this, position));
                        }
                    }
                } else if (action.equals("new_video_added")) {
                    // file_path names the video just saved. It must not be null, or the check
                    // below throws.
                    String path = contentValues.getAsString("file_path");
                    GalleryData galleryData = null;
                    Context context = getContext();
                    Intrinsics.checkExpressionValueIsNotNull(path, "path");
                    if ("VIDEO" == null) {
                        Intrinsics.checkNotNullParameter(null, "type");
                        throw null;
                    } else if (context != null) {
                        // The LIKE %path% filter accepts any stored path containing file_path.
                        // Sorting by date_added ascending leaves the newest match at the end of
                        // the cursor.
                        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "date_added", "title", "duration"}, "_data like ? ", new String[]{"%" + path + '%'}, "date_added");
                        try {
                            if (cursor != null) {
                                if (cursor.getCount() > 0) {
                                    if (cursor.moveToFirst()) {
                                        int idColumn = cursor.getColumnIndex("_id");
                                        int dataColumn = cursor.getColumnIndex("_data");
                                        int dateAddedColumn = cursor.getColumnIndex("date_added");
                                        int titleColumn = cursor.getColumnIndex("title");
                                        int durationColumn = cursor.getColumnIndex("duration");
                                        do {
                                            // The last matching row is the one that gets added
                                            galleryData = new GalleryData(0, null, null, 0, false, false, 0, 0L, null, null, null, 2047);
                                            File parentFile = new File(cursor.getString(dataColumn)).getParentFile();
                                            if (parentFile != null) {
                                                String name = parentFile.getName();
                                                Intrinsics.checkExpressionValueIsNotNull(name, "File(videocursor.getStri\u2026olumn)).parentFile!!.name");
                                                galleryData.albumName = name;
                                                String data = cursor.getString(dataColumn);
                                                Intrinsics.checkExpressionValueIsNotNull(data, "videocursor.getString(dataColumn)");
                                                galleryData.photoUri = data;
                                                Integer id = Integer.valueOf(cursor.getString(idColumn));
                                                Intrinsics.checkExpressionValueIsNotNull(id, "Integer.valueOf(videocursor.getString(idColumn))");
                                                galleryData.galleryId = id.intValue();
                                                galleryData.duration = cursor.getLong(durationColumn);
                                                galleryData.mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                                                String dateAdded = cursor.getString(dateAddedColumn);
                                                Intrinsics.checkExpressionValueIsNotNull(dateAdded, "videocursor.getString(dateAddedColumn)");
                                                galleryData.dateAdded = dateAdded;
                                                String title = cursor.getString(titleColumn);
                                                Intrinsics.checkExpressionValueIsNotNull(title, "videocursor.getString(titleColumn)");
                                                galleryData.title = title;
                                            } else {
                                                Intrinsics.throwNpe();
                                                throw null;
                                            }
                                        } while (cursor.moveToNext());
                                    }
                                }
                            }
                        } catch (Exception unused) {
                        } catch (Throwable th) {
                            throw th;
                        } finally {
                            // The cursor is closed whether the loop finished, failed or never ran.
                            if (cursor != null) cursor.close();
                        }
                        // galleryData stays null when the cursor was null or matched no row, and
                        // then nothing is inserted.
                        if (galleryData != null) {
                            // A final copy is needed so the anonymous Runnable can capture it.
                            final GalleryData added = galleryData;
                            // The list and the views may only be changed on the UI thread, and this
                            // handler can run on the posting thread.
                            requireActivity().runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    // Without a view (e.g. on the back stack) nothing changes; the
                                    // list is queried again when the view is created.
                                    if (getView() == null) return;
                                    // Inserting at index 0 keeps videos newest first, matching the
                                    // DESC order of the initial query.
                                    DownloadedVideosFragment.this.videos.add(0, added);
                                    LinearLayout linearLayout = (LinearLayout) DownloadedVideosFragment.this.findCachedViewById(ViewIds.ll_empty_list);
                                    Intrinsics.checkExpressionValueIsNotNull(linearLayout, "ll_empty_list");
                                    linearLayout.setVisibility(View.GONE);
                                    RecyclerView recyclerView = (RecyclerView) DownloadedVideosFragment.this.findCachedViewById(ViewIds.rv_downloaded_videos);
                                    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv_downloaded_videos");
                                    recyclerView.setVisibility(View.VISIBLE);
                                    RecyclerView.Adapter adapter = DownloadedVideosFragment.this.videoAdapter;
                                    if (adapter != null) {
                                        // The new row at position 0 is announced first, so the
                                        // adapter's count already includes it when the range below
                                        // is refreshed.
                                        adapter.notifyItemInserted(0);
                                        RecyclerView.Adapter rangeAdapter = DownloadedVideosFragment.this.videoAdapter;
                                        if (rangeAdapter != null) {
                                            // Every earlier row moved down by one, so positions 1
                                            // to size - 1 are rebound. For example, with 4 videos
                                            // after the insert, positions 1, 2 and 3 are rebound.
                                            rangeAdapter.notifyItemRangeChanged(1, DownloadedVideosFragment.this.videos.size() - 1);
                                            ((RecyclerView) DownloadedVideosFragment.this.findCachedViewById(ViewIds.rv_downloaded_videos)).smoothScrollToPosition(0);
                                            return;
                                        }
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                    // Either null check on videoAdapter ends here or just above
                                    // with a NullPointerException thrown inside the Runnable.
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                            });
                            return;
                        }
                        return;
                    } else {
                        // Reached when getContext() is null; the call throws instead of querying.
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }
            // delete_video, unknown actions and a null action all end here; new_video_added
            // returns earlier.
            return;
        }
        Intrinsics.checkNotNullParameter(null, "event");
        throw null;
    }

    /**
     * Looks each view up once and reuses it. Returns null with no view. A null lookup result is
     * cached but is looked up again on the next call.
     */
    public View findCachedViewById(int id) {
        // The map is created on first use, so the field stays null until a view is looked up.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Shows the empty view and hides the list when videos is empty, and does the reverse
     * otherwise. Both views must be found, or the checks throw, so it may only run while the
     * fragment has a view.
     */
    public final void updateEmptyState() {
        if (this.videos.size() == 0) {
            LinearLayout linearLayout = (LinearLayout) findCachedViewById(ViewIds.ll_empty_list);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "ll_empty_list");
            linearLayout.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView) findCachedViewById(ViewIds.rv_downloaded_videos);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv_downloaded_videos");
            recyclerView.setVisibility(View.GONE);
            return;
        }
        LinearLayout emptyLayout = (LinearLayout) findCachedViewById(ViewIds.ll_empty_list);
        Intrinsics.checkExpressionValueIsNotNull(emptyLayout, "ll_empty_list");
        emptyLayout.setVisibility(View.GONE);
        RecyclerView listView = (RecyclerView) findCachedViewById(ViewIds.rv_downloaded_videos);
        Intrinsics.checkExpressionValueIsNotNull(listView, "rv_downloaded_videos");
        listView.setVisibility(View.VISIBLE);
    }
}
