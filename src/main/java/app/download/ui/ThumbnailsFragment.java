/*
 * Shows the MediaLibrary entries of type THUMBNAIL in a single-column RecyclerView, or an
 * empty-list panel when there are none. The list is loaded in onViewCreated and after that changes
 * only through getMessage, which the EventBus calls. The fragment registers with the bus when its
 * view is created and unregisters in onDestroy. Views are reached through findCachedView, whose
 * cache is cleared together with the view.
 */
package app.download.ui;

import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.os.Bundle;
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
import app.download.adapter.ThumbnailAdapter;
import app.download.model.ThumbnailGalleryEvent;
import app.download.model.GalleryData;
import app.download.storage.DownloadDatabase;
import app.download.storage.MediaLibrary;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lists downloaded thumbnails newest first and reacts to the add and delete actions carried by
 * ThumbnailGalleryEvent events.
 */
public final class ThumbnailsFragment extends Fragment {

    /**
     * Shared with ThumbnailAdapter. It is replaced in onViewCreated before the adapter is built,
     * and index 0 is the top row.
     */
    public ArrayList<GalleryData> items = new ArrayList<>();
    public ThumbnailAdapter adapter;
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        new DownloadDatabase(getContext());
        // The check keeps register from being called a second time when the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.fragment_downloaded_thumbnails, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onDestroyView means events still arrive while the view
        // is gone; the insert handler checks getView() for that case.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These views belong to the destroyed hierarchy; keeping them would hand stale views to
        // the next onViewCreated.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MediaLibrary mediaLibrary = new MediaLibrary(getContext());

        // The list must be loaded before updateEmptyState, which chooses the visible panel from
        // items.size().
        items = mediaLibrary.listMediaByType("THUMBNAIL");
        updateEmptyState();
        adapter = new ThumbnailAdapter(getContext(), items);

        final RecyclerView recyclerView = (RecyclerView) findCachedView(
                ViewIds.rv_downloaded_thumbnails
        );
        recyclerView.setAdapter(adapter);
        // One span with vertical orientation gives a single column.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        ((LinearLayout) findCachedView(ViewIds.ll_empty_list)).
                setOnClickListener(ThumbnailShowDownloadsClickListener.INSTANCE);
    }

    @Subscribe
    public final void getMessage(ThumbnailGalleryEvent event) {
        ContentValues values = event.values;
        // An event without an action string falls through the null check and is ignored.
        String action = values.getAsString("action");

        if (action != null) {
            // The switch branches on action.hashCode(), and each case then checks equals, so only
            // the exact action string runs its branch; any other action does nothing.
            switch (action.hashCode()) {
                case -1676741810:
                    if (action.equals("new_thumbnail_added")) {
                        final String path = values.getAsString("file_path");
                        final MediaLibrary library = new MediaLibrary(getContext());
                        // If the library has no thumbnail for the path, nothing changes. The list
                        // and the views are changed on the UI thread only.
                        final GalleryData media = library.findByPath(path, "THUMBNAIL");
                        if (media != null) {
                            requireActivity().runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    // Without a view (e.g. on the back stack) nothing changes; the
                                    // list is read again when the view is created.
                                    if (getView() == null) return;
                                    items.add(0, media);
                                    LinearLayout emptyList = (LinearLayout)
                                            findCachedView(ViewIds.ll_empty_list);
                                    emptyList.setVisibility(View.GONE);
                                    View listView = findCachedView(ViewIds.rv_downloaded_thumbnails);
                                    listView.setVisibility(View.VISIBLE);

                                    if (adapter != null) {
                                        // For example, with two rows shown the insert makes size
                                        // 3: row 0 is inserted and rows 1 to 2 are rebound, so
                                        // their bound positions match the shifted list.
                                        adapter.notifyItemInserted(0);
                                        adapter.notifyItemRangeChanged(1, items.size() - 1);
                                        ((RecyclerView) findCachedView(ViewIds.rv_downloaded_thumbnails))
                                                .smoothScrollToPosition(0);
                                    } else {
                                        throw new NullPointerException();
                                    }
                                }
                            });
                        }
                    }
                    break;
                case 622262104:
                    if (action.equals("delete_thumbnail")) {
                        // The event's row index is passed on to the scan listener; items itself is
                        // not changed in this branch.
                        final Integer pos = values.getAsInteger("position");
                        String path = values.getAsString("thumbnail_path");

                        // The scan is started only when delete returns true; if the file cannot be
                        // removed, nothing else happens.
                        if (new File(path).delete()) {
                            MediaScannerConnection.scanFile(getContext(), new String[] {new File(path).getAbsolutePath()},
                                null, new ThumbnailDeleteScanListener(this, pos));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Returns the view with this id under the root, looking it up once and then serving it from
     * viewCache. Without a root it returns null and stores nothing. A stored null still reads as a
     * miss, so that id is searched for again on the next call.
     */
    public View findCachedView(int id) {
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

    public final void updateEmptyState() {

        LinearLayout emptyList = (LinearLayout) findCachedView(ViewIds.ll_empty_list);

        // An empty list shows the empty panel and hides the RecyclerView; otherwise the reverse
        // happens, so exactly one of the two is visible.
        if (items.size() == 0) {
            emptyList.setVisibility(View.VISIBLE);

            View listView = findCachedView(ViewIds.rv_downloaded_thumbnails);
            listView.setVisibility(View.GONE);
        } else {
            emptyList.setVisibility(View.GONE);

            View listView = findCachedView(ViewIds.rv_downloaded_thumbnails);
            listView.setVisibility(View.VISIBLE);
        }
    }

}
