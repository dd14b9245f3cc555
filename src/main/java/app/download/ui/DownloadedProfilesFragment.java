/*
 * Shows the profile pictures that MediaLibrary lists for the "PROFILE_PIC" type in a single-column
 * RecyclerView, or an empty view when there are none. The fragment stays registered on the default
 * EventBus from onCreateView to onDestroy and looks up views through an id cache that
 * onDestroyView clears. getMessage handles "new_profile_added" by inserting the matching item at
 * index 0 on the UI thread. It handles "delete_profile" by deleting the file and, after a media
 * scan, letting ProfileDeleteRefresh remove the row at the given position.
 */
package app.download.ui;

import android.content.ContentValues;
import android.content.Context;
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

import app.download.adapter.ProfileAdapter;
import app.download.model.ProfileGalleryEvent;
import app.download.model.GalleryData;
import app.download.storage.DownloadDatabase;
import app.download.storage.MediaLibrary;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class DownloadedProfilesFragment extends Fragment {
    /**
     * Maps a view id to its View in the current hierarchy; filled lazily by findViewCached and
     * emptied in onDestroyView.
     */
    public HashMap viewCache;
    public ProfileAdapter adapter;
    /**
     * Display order of the rows; index 0 receives new profiles, and delete positions index into
     * this list.
     */
    public ArrayList<GalleryData> profileList = new ArrayList();

    /**
     * Returns null without caching while there is no view; otherwise each id is searched once and
     * then reused.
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
            // A second registration of the same subscriber is rejected by EventBus, and this runs
            // again whenever the view is recreated.
            EventBus.getDefault().register(this);
        }
        return layoutInflater.inflate(R.layout.fragment_downloaded_profiles, viewGroup, false);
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
    public void onDestroy() {
        super.onDestroy();
        // Registration outlives the view, so events can arrive with no view; the insert path
        // checks for that.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // MediaLibrary supplies the whole list at once, in whatever order it returns;
        // updateEmptyState then reads it.
        ArrayList<GalleryData> profiles = new MediaLibrary(getContext()).listMediaByType("PROFILE_PIC");
        this.profileList = profiles;
        updateEmptyState();
        // The adapter gets profileList itself; later changes to that list are followed by
        // position-based notifications.
        this.adapter = new ProfileAdapter(getContext(), this.profileList);
        RecyclerView recyclerView = (RecyclerView)findViewCached(R.id.rv_downloaded_profiles);
        recyclerView.setAdapter(this.adapter);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        ((LinearLayout)findViewCached(R.id.ll_empty_list)).setOnClickListener(ProfileShowDownloadsClickListener.INSTANCE);
    }

    /**
     * Exactly one of the empty view and the list is shown.
     */
    public final void updateEmptyState() {
        // Needs a created view, because findViewCached returns null without one.
        if (this.profileList.size() == 0) {
            LinearLayout linearLayout = (LinearLayout)findViewCached(R.id.ll_empty_list);
            linearLayout.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView)findViewCached(R.id.rv_downloaded_profiles);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        LinearLayout emptyLayout = (LinearLayout)findViewCached(R.id.ll_empty_list);
        emptyLayout.setVisibility(View.GONE);
        RecyclerView listView = (RecyclerView)findViewCached(R.id.rv_downloaded_profiles);
        listView.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public final void getMessage(ProfileGalleryEvent event) {
        ContentValues contentValues = event.values;
        // A missing action, or one that matches neither branch, leaves everything as it was.
        String action = contentValues.getAsString("action");
        if (action == null) {
            return;
        }
        if (action.hashCode() == -68822251) {
            if (action.equals("delete_profile")) {
                Integer position = contentValues.getAsInteger("position");
                String profilePath = contentValues.getAsString("profile_path");
                // Only a successful delete starts the scan; otherwise the row stays.
                if (new File(profilePath).delete()) {
                    Context context = getContext();
                    String absolutePath = new File(profilePath).getAbsolutePath();
                    // The scan lets MediaStore drop the missing file, and ProfileDeleteRefresh
                    // then removes the index at position, which must still name the same row by
                    // then.
                    MediaScannerConnection.scanFile(context, new String[]{absolutePath}, null, new ProfileDeleteScanListener(this, position));
                }
            }
        } else if (action.hashCode() == 305745547 && action.equals("new_profile_added")) {
            String path = contentValues.getAsString("file_path");
            // The lookup runs on the posting thread, before the hop to the UI thread; null means
            // nothing is added.
            GalleryData profile = new MediaLibrary(getContext()).findByPath(path, "PROFILE_PIC");
            if (profile != null) {
                requireActivity().runOnUiThread(new Runnable() {
                    public final void run() {
                        // Without a view (e.g. on the back stack) nothing changes; the list is
                        // queried again when the view is created.
                        if (getView() == null) return;
                        // Index 0 puts the new profile first; the list changes on the UI thread only.
                        DownloadedProfilesFragment.this.profileList.add(0, profile);
                        LinearLayout linearLayout = (LinearLayout)DownloadedProfilesFragment.this.findViewCached(R.id.ll_empty_list);
                        linearLayout.setVisibility(View.GONE);
                        RecyclerView recyclerView = (RecyclerView)DownloadedProfilesFragment.this.findViewCached(R.id.rv_downloaded_profiles);
                        recyclerView.setVisibility(View.VISIBLE);
                        DownloadedProfilesFragment.this.adapter.notifyItemInserted(0);
                        // The insert moves every older row down one place, so rows 1 to the end
                        // are rebound; with three rows after the insert, positions 1 and 2 (count
                        // 2).
                        DownloadedProfilesFragment.this.adapter.notifyItemRangeChanged(1, DownloadedProfilesFragment.this.profileList.size() - 1);
                        ((RecyclerView)DownloadedProfilesFragment.this.findViewCached(R.id.rv_downloaded_profiles)).smoothScrollToPosition(0);
                    }
                });
            }
        }
    }
}
