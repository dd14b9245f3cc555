/*
 * Shows the download queue stored in the tbl_download_stack_master table and keeps it in step with
 * events from the rest of the app. onCreateView must run first: it creates dbHelper and registers
 * for EventBus. onViewCreated then reads every row whose _status is not COMPLETED into downloads,
 * hands that list to a new DownloadAdapter, and sets up the empty view and the no-connection
 * banner. getMessage later appends records posted with flag true, resumes RUNNING tasks on
 * check_connection, and shows or hides the banner on network_available. Views are reached through
 * findCachedViewById, whose cache lasts for one view and is emptied in onDestroyView.
 */
package app.download.ui;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.core.ViewIds;
import app.download.adapter.DownloadAdapter;
import app.download.model.DownloadRecord;
import app.download.model.DownloadQueueEvent;
import app.download.storage.DownloadDatabase;
import app.downloader.DownloadStatus;
import kotlin.jvm.internal.Intrinsics;
import app.actions.AppActions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lists download records whose status is not COMPLETED. DownloadQueueEvent events add records, resume
 * downloads and toggle the no-connection banner.
 */
public final class DownloadManagerFragment extends Fragment {
    /**
     * Maps a view id to the View found for it. findCachedViewById fills it lazily, and
     * onDestroyView clears it so views of a destroyed layout are not reused.
     */
    public HashMap viewCache;
    /**
     * Created in onViewCreated over downloads. The flag-true branch of getMessage throws while it
     * is still null, so such events must not arrive before the first onViewCreated.
     */
    public DownloadAdapter adapter;

    /**
     * Set in onCreateView. onViewCreated throws if it is not set by then.
     */
    public DownloadDatabase dbHelper;
    /**
     * Replaced by a freshly read list on each onViewCreated. getMessage appends new records to its
     * end and reports the last index to adapter.
     */
    public ArrayList<DownloadRecord> downloads = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A null inflater ends in the Kotlin null-parameter check below, which throws.
        if (layoutInflater != null) {
            this.dbHelper = new DownloadDatabase(getContext());
            // onCreateView runs again each time the view is recreated, but the fragment stays
            // registered until onDestroy. EventBus register throws for a subscriber that is
            // already registered, hence the check.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            return layoutInflater.inflate(R.layout.fragment_downloadmanager, viewGroup, false);
        }
        Intrinsics.checkNotNullParameter(null, "inflater");
        throw null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens only here, so events can arrive after onDestroyView, while
        // findCachedViewById returns null; getMessage then leaves the views alone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view != null) {
            DownloadDatabase downloadDatabase = this.dbHelper;
            if (downloadDatabase != null) {
                // Load every download that has not completed yet
                ArrayList<DownloadRecord> records = new ArrayList<>();
                // Selects all columns. The excluded status is passed as a bound selection argument
                // rather than written into the SQL text.
                Cursor query = downloadDatabase.getReadableDatabase().query("tbl_download_stack_master", null, "_status!=?", new String[]{"COMPLETED"}, null, null, null, null);
                // A count above zero guarantees that moveToFirst lands on a row before the
                // do-while reads it. The cursor is closed however the reading ends.
                try {
                if (query != null && query.getCount() > 0) {
                    query.moveToFirst();
                    do {
                        int id = query.getInt(query.getColumnIndex("_id"));
                        int downloadId = query.getInt(query.getColumnIndex("_download_id"));
                        String title = query.getString(query.getColumnIndex("_video_name"));
                        String type = query.getString(query.getColumnIndex("_type"));
                        String url = query.getString(query.getColumnIndex("_url"));
                        String collectionName = query.getString(query.getColumnIndex("_collection_name"));
                        String connectionType = query.getString(query.getColumnIndex("_connection_type"));
                        String status = query.getString(query.getColumnIndex("_status"));
                        String timestamp = query.getString(query.getColumnIndex("_timestamp"));
                        // Each check throws if its column value is null, so one row with a null in
                        // any of these columns aborts the whole load; the finally block still
                        // closes the cursor.
                        Intrinsics.checkExpressionValueIsNotNull(title, "title");
                        Intrinsics.checkExpressionValueIsNotNull(type, "type");
                        Intrinsics.checkExpressionValueIsNotNull(url, "url");
                        Intrinsics.checkExpressionValueIsNotNull(collectionName, "collectionName");
                        Intrinsics.checkExpressionValueIsNotNull(connectionType, "connectionType");
                        Intrinsics.checkExpressionValueIsNotNull(status, "status");
                        Intrinsics.checkExpressionValueIsNotNull(timestamp, "timestamp");
                        records.add(new DownloadRecord(id, downloadId, title, type, url, collectionName, connectionType, status, timestamp, 0L, null, 1536));
                    } while (query.moveToNext());
                }
                } finally {
                    if (query != null) query.close();
                }
                // The freshly read list replaces any earlier one, including records that
                // getMessage appended to the old list.
                this.downloads = records;
                // With no rows, the empty view is shown and the list hidden. Otherwise both keep
                // the visibility set in the layout.
                if (this.downloads.size() == 0) {
                    LinearLayout linearLayout = (LinearLayout) findCachedViewById(ViewIds.ll_empty_list);
                    Intrinsics.checkExpressionValueIsNotNull(linearLayout, "ll_empty_list");
                    linearLayout.setVisibility(View.VISIBLE);
                    RecyclerView recyclerView = (RecyclerView) findCachedViewById(ViewIds.rv_download_list);
                    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv_download_list");
                    recyclerView.setVisibility(View.GONE);
                }
                // The adapter is rebuilt for every new view because the list behind it was just
                // replaced.
                this.adapter = new DownloadAdapter(getContext(), this.downloads);
                RecyclerView recyclerView = (RecyclerView) findCachedViewById(ViewIds.rv_download_list);
                recyclerView.setAdapter(this.adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                // The banner is hidden here only when a network is connected. When offline it
                // keeps the layout's visibility until a network_available event changes it.
                if (AppActions.isNetworkConnected(getContext())) {
                    RelativeLayout relativeLayout = (RelativeLayout) findCachedViewById(ViewIds.rl_no_connection);
                    Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "rl_no_connection");
                    relativeLayout.setVisibility(View.GONE);
                }
                LinearLayout linearLayout = (LinearLayout) findCachedViewById(ViewIds.ll_empty_list);
                // The listener holds no state, so its single shared instance serves every view.
                linearLayout.setOnClickListener(DownloadManagerClickListener.instance);
                return;
            }
            // Reached only when dbHelper is null, meaning onCreateView has not run; the call
            // throws.
            Intrinsics.throwUninitializedPropertyAccessException("dbHelper");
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
    public final void getMessage(DownloadQueueEvent event) {
        ArrayList records;
        if (event != null) {
            String emptyListLabel = "ll_empty_list";
            if (event.flag) {
                ContentValues contentValues = event.values;
                records = this.downloads;
                // Every key read below must be present. A missing or null value makes its check
                // throw before anything is added to the list.
                Integer idValue = contentValues.getAsInteger("_id");
                Intrinsics.checkExpressionValueIsNotNull(idValue, "cv.getAsInteger(\"_id\")");
                int id = idValue.intValue();
                Integer taskIdValue = contentValues.getAsInteger("_download_id");
                Intrinsics.checkExpressionValueIsNotNull(taskIdValue, "cv.getAsInteger(\"_download_id\")");
                int taskId = taskIdValue.intValue();
                String name = contentValues.getAsString("_video_name");
                Intrinsics.checkExpressionValueIsNotNull(name, "cv.getAsString(\"_video_name\")");
                String type = contentValues.getAsString("_type");
                Intrinsics.checkExpressionValueIsNotNull(type, "cv.getAsString(\"_type\")");
                String url = contentValues.getAsString("_url");
                Intrinsics.checkExpressionValueIsNotNull(url, "cv.getAsString(\"_url\")");
                String collectionName = contentValues.getAsString("_collection_name");
                Intrinsics.checkExpressionValueIsNotNull(collectionName, "cv.getAsString(\"_collection_name\")");
                String connectionType = contentValues.getAsString("_connection_type");
                Intrinsics.checkExpressionValueIsNotNull(connectionType, "cv.getAsString(\"_connection_type\")");
                String status = contentValues.getAsString("_status");
                Intrinsics.checkExpressionValueIsNotNull(status, "cv.getAsString(\"_status\")");
                // The timestamp is the current time in epoch milliseconds turned into text; it is
                // not read from the event.
                records.add(new DownloadRecord(id, taskId, name, type, url, collectionName, connectionType, status, String.valueOf(new Date().getTime()), 0L, null, 1536));
                RecyclerView.Adapter listAdapter = this.adapter;
                if (listAdapter != null) {
                    // The record was appended, so its position is size - 1. For example, 3 rows
                    // before the add become 4, and position 3 is announced.
                    listAdapter.notifyItemInserted(this.downloads.size() - 1);
                    // With the view destroyed (the tab on the back stack) the list is reloaded
                    // from the table when the view comes back.
                    if (getView() == null) return;
                    ((RecyclerView) findCachedViewById(ViewIds.rv_download_list)).smoothScrollToPosition(this.downloads.size());
                    // Once a record exists, the empty view is hidden and the list shown, undoing
                    // the empty state set in onViewCreated.
                    LinearLayout linearLayout = (LinearLayout) findCachedViewById(ViewIds.ll_empty_list);
                    Intrinsics.checkExpressionValueIsNotNull(linearLayout, emptyListLabel);
                    linearLayout.setVisibility(View.GONE);
                    RecyclerView recyclerView = (RecyclerView) findCachedViewById(ViewIds.rv_download_list);
                    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv_download_list");
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    // Reached when adapter is still null; the call throws a NullPointerException.
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                ContentValues values = event.values;
                String action = values.getAsString("action");
                if (action != null) {
                    // The hash code picks a branch and equals then confirms the exact action
                    // string. Any other action, or a null one, is ignored.
                    int hashCode = action.hashCode();
                    String noConnectionLabel = "rl_no_connection";
                    if (hashCode != -334266888) {
                        if (hashCode == 1603992181 && action.equals("check_connection")) {
                            DownloadAdapter downloadAdapter = this.adapter;
                            if (downloadAdapter != null) {
                                // taskId is the key passed to AppActions. Only records whose
                                // DownloadStatus is RUNNING are resumed.
                                for (DownloadRecord downloadRecord : downloadAdapter.downloads) {
                                    DownloadStatus downloadStatus = AppActions.getDownloadStatus(downloadRecord.taskId);
                                    if (downloadStatus != null && downloadStatus == DownloadStatus.RUNNING) {
                                        AppActions.resumeDownload(downloadRecord.taskId);
                                    }
                                }
                                RecyclerView.Adapter listAdapter = this.adapter;
                                if (listAdapter != null) {
                                    // Rebinds every row so each one shows the state left by the
                                    // resume calls above.
                                    listAdapter.notifyDataSetChanged();
                                } else {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                            }
                        }
                    } else if (action.equals("network_available")) {
                        // is_connected must be present; a missing value makes the check throw.
                        Boolean isConnected = values.getAsBoolean("is_connected");
                        Intrinsics.checkExpressionValueIsNotNull(isConnected, "isConnected");
                        if (getView() == null) return;
                        // true hides the no-connection banner and false shows it.
                        if (isConnected.booleanValue()) {
                            RelativeLayout banner = (RelativeLayout) findCachedViewById(ViewIds.rl_no_connection);
                            Intrinsics.checkExpressionValueIsNotNull(banner, noConnectionLabel);
                            banner.setVisibility(View.GONE);
                        } else {
                            RelativeLayout banner = (RelativeLayout) findCachedViewById(ViewIds.rl_no_connection);
                            Intrinsics.checkExpressionValueIsNotNull(banner, noConnectionLabel);
                            banner.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "event");
            throw null;
        }
    }

    /**
     * Returns the cached view for id, looking it up in the current root view the first time.
     * Returns null when there is no view, for example after onDestroyView. A null lookup result is
     * stored, but since the cache check treats null as absent, it is looked up again next time.
     */
    public View findCachedViewById(int id) {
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
}
