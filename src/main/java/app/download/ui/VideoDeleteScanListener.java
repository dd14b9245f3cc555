/*
 * Runs after a downloaded video is deleted and its path rescanned. It keeps the fragment and the
 * row index. When the scanner reports back, it moves to the UI thread to remove that index from
 * fragment.videos, notify videoAdapter of the removal and the shifted rows, and refresh the empty
 * state. The scan's path and uri are not used.
 */
package app.download.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Removes a deleted video's row once the media scan of its path has finished. position must still
 * be the row's index in fragment.videos at that time.
 */
public final class VideoDeleteScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final DownloadedVideosFragment fragment;
    public final Integer position;

    /**
     * Nothing is checked here. The position is validated only when the scan completes.
     */
    public VideoDeleteScanListener(DownloadedVideosFragment downloadedVideosFragment, Integer position) {
        this.fragment = downloadedVideosFragment;
        this.position = position;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // A null position throws here, before the list is changed.
        Intrinsics.checkExpressionValueIsNotNull(this.position, "position");
        // The scan calls back on another thread, so the list changes on the UI thread with the views.
        this.fragment.requireActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // The int cast selects remove(int index). Without it, remove(Object) would look for
                // an equal element and remove nothing.
                VideoDeleteScanListener.this.fragment.videos.remove((int) VideoDeleteScanListener.this.position);
                // Read from the fragment when the runnable runs, so it is whatever adapter the
                // fragment holds at that moment.
                RecyclerView.Adapter adapter = VideoDeleteScanListener.this.fragment.videoAdapter;
                if (adapter != null) {
                    Intrinsics.checkExpressionValueIsNotNull(VideoDeleteScanListener.this.position, "position");
                    // The Integer unboxes to an int. notifyItemRemoved lets the RecyclerView
                    // animate just that row out instead of redrawing the whole list.
                    adapter.notifyItemRemoved(VideoDeleteScanListener.this.position);
                    // Read again from the fragment rather than reusing adapter, and checked the
                    // same way before the range call.
                    RecyclerView.Adapter rangeAdapter = VideoDeleteScanListener.this.fragment.videoAdapter;
                    if (rangeAdapter != null) {
                        Intrinsics.checkExpressionValueIsNotNull(VideoDeleteScanListener.this.position, "position");
                        // For example, removing index 2 from 6 videos leaves 5, so the call passes
                        // 2 and 4.
                        rangeAdapter.notifyItemRangeChanged(VideoDeleteScanListener.this.position, VideoDeleteScanListener.this.fragment.videos.size() - 1);
                        // Called once the list and adapter agree, so the empty view matches the
                        // new count.
                        VideoDeleteScanListener.this.fragment.updateEmptyState();
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
        });
    }
}
