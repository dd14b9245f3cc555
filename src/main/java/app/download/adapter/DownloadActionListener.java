/*
 * Handles taps on the two buttons of a download row and picks the action from the button's current
 * label. Mode 0 serves the first button. It cancels a running or paused task, and when the label
 * is Remove it deletes the record from the database and from the adapter's list. Mode 1 serves the
 * second button. It moves the record between PENDING, RUNNING and PAUSED, drives the downloader
 * through AppActions and the task queue, or opens a player for the finished file. Each status
 * change is written both to the record's status string and to downloadDatabase, so the two stay in
 * step.
 */
package app.download.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.MusicPlayerActivity;
import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.VideoPlayerActivity;

import app.actions.AppActions;
import app.download.model.DownloadRecord;
import app.download.model.DownloadState;
import app.downloader.DownloadStatus;
import app.downloader.executor.ExecutorHolder;
import app.downloader.queue.TaskManager;
import app.downloader.queue.TaskRunnable;
import app.downloader.record.TaskRecord;
import kotlin.jvm.internal.Intrinsics;

// In mode 0 "holder" is the record and "item" the view holder; in mode 1 it is the other way round.
public final class DownloadActionListener implements View.OnClickListener {
    public final int mode;
    /**
     * Index of the row in the adapter's downloads list. It is fixed at construction and used both
     * for notifyItemChanged and for removal.
     */
    public final int position;
    /**
     * Always cast to DownloadAdapter. Its context, downloadDatabase and downloads list are used.
     */
    public final Object adapter;
    public final Object holder;
    public final Object item;

    @Override
    public final void onClick(View view) {
        int actionMode = mode;
        if (actionMode != 0) {
            // Any mode other than 0 or 1 ends in a NullPointerException.
            if (actionMode != 1) {
                //noinspection ConstantConditions
                throw null;
            }
            DownloadState pendingState = DownloadState.PENDING;
            CharSequence text = ((DownloadAdapter.DownloadViewHolder) holder).secondButton.getText();
            DownloadRecord record;
            // Start, Retry and a Resume of an unknown task fall through to the notifyItemChanged
            // at the end, so the row redraws with its new status. Pause, Play, a resubmitted
            // Resume and unmatched labels return early.
            if (Intrinsics.areEqual(text, "Start")) {
                record = (DownloadRecord) item;
                record.status = "PENDING";
                ((DownloadAdapter) adapter).downloadDatabase.updateStatus(record.id, pendingState);
            } else {
                // taskId is the downloader's task id. The old task is cancelled before the record
                // goes back to PENDING.
                if (Intrinsics.areEqual(text, "Retry")) {
                    AppActions.cancel(((DownloadRecord) item).taskId);
                    record = (DownloadRecord) item;
                    record.status = "PENDING";
                    ((DownloadAdapter) adapter).downloadDatabase.updateStatus(record.id, pendingState);
                } else {
                    if (Intrinsics.areEqual(text, "Resume")) {
                        DownloadRecord resumedRecord = (DownloadRecord) item;
                        resumedRecord.status = "RUNNING";
                        ((DownloadAdapter) adapter).downloadDatabase.updateStatus(resumedRecord.id, DownloadState.RUNNING);
                        // If the downloader still knows the task, it is re-queued here. The
                        // TaskRecord is looked up by task id, marked QUEUED and given a new
                        // TaskRunnable, and the Future is kept on the record. With status UNKNOWN
                        // nothing is submitted and control falls through to the row refresh.
                        if (AppActions.getDownloadStatus(((DownloadRecord) item).taskId) != DownloadStatus.UNKNOWN) {
                            int taskId = ((DownloadRecord) item).taskId;
                            TaskRecord taskRecord = TaskManager.getInstance().records.get(taskId);
                            if (taskRecord != null) {
                                taskRecord.status = DownloadStatus.QUEUED;
                                taskRecord.future = ExecutorHolder.getInstance().executor.service.submit(new TaskRunnable(taskRecord));
                            }
                            // Returns even when no TaskRecord was found, so the row is not
                            // refreshed on this path.
                            return;
                        }
                    } else {
                        if (Intrinsics.areEqual(text, "Pause")) {
                            DownloadRecord pausedRecord = (DownloadRecord) item;
                            pausedRecord.status = "PAUSED";
                            ((DownloadAdapter) adapter).downloadDatabase.updateStatus(pausedRecord.id, DownloadState.PAUSED);
                            // The record and the database go to PAUSED before the downloader is
                            // told to pause.
                            AppActions.pause(((DownloadRecord) item).taskId);
                            return;
                        } else {
                            if (Intrinsics.areEqual(text, "Play")) {
                                Intent intent;
                                Context context;
                                // type holds the media type. Only "VIDEO" and "MP3" open a
                                // player; any other type does nothing.
                                if (Intrinsics.areEqual(((DownloadRecord) item).type, "VIDEO")) {
                                    intent = new Intent(((DownloadAdapter) adapter).context, VideoPlayerActivity.class);
                                    intent.putExtra("video_path", ((DownloadRecord) item).filePath);
                                    context = ((DownloadAdapter) adapter).context;
                                    if (context == null) {
                                        Intrinsics.throwNpe();
                                        //noinspection ConstantConditions
                                        throw null;
                                    }
                                } else {
                                    if (Intrinsics.areEqual(((DownloadRecord) item).type, "MP3")) {
                                        intent = new Intent(((DownloadAdapter) adapter).context, MusicPlayerActivity.class);
                                        intent.putExtra("music_path", ((DownloadRecord) item).filePath);
                                        context = ((DownloadAdapter) adapter).context;
                                        if (context == null) {
                                            Intrinsics.throwNpe();
                                            //noinspection ConstantConditions
                                            throw null;
                                        }
                                    } else {
                                        return;
                                    }
                                }
                                context.startActivity(intent);
                            }
                            // Reached after Play and for any label other than the five handled
                            // ones, which do nothing.
                            return;
                        }
                    }
                }
            }
            ((DownloadAdapter) adapter).notifyItemChanged(this.position);
            return;
        }
        // Only a task reported as RUNNING or PAUSED is cancelled. The status is read through
        // AppActions separately for each comparison.
        if (AppActions.getDownloadStatus(((DownloadRecord) holder).taskId) == DownloadStatus.RUNNING || AppActions.getDownloadStatus(((DownloadRecord) holder).taskId) == DownloadStatus.PAUSED) {
            AppActions.cancel(((DownloadRecord) holder).taskId);
            DownloadRecord cancelledRecord = (DownloadRecord) holder;
            cancelledRecord.status = "CANCELED";
            ((DownloadAdapter) adapter).downloadDatabase.updateStatus(cancelledRecord.id, DownloadState.CANCELED);
            ((DownloadAdapter) adapter).notifyItemChanged(this.position);
        }
        // A Share label does nothing here, and only Remove deletes. The cancel above runs whatever
        // the label is.
        if (!Intrinsics.areEqual(((DownloadAdapter.DownloadViewHolder) item).firstButton.getText(), "Share")) {
            if (Intrinsics.areEqual(((DownloadAdapter.DownloadViewHolder) item).firstButton.getText(), "Remove")) {
                ((DownloadAdapter) adapter).downloadDatabase.deleteRecord(((DownloadRecord) holder).id);
                DownloadAdapter downloadAdapter = (DownloadAdapter) adapter;
                int removedPosition = this.position;
                downloadAdapter.downloads.remove(removedPosition);
                downloadAdapter.notifyItemRemoved(removedPosition);
                int size = downloadAdapter.downloads.size();
                // Example: removing index 2 from a five-item list leaves a size of 4, and rows are
                // rebound from index 2 on, because each listener holds a fixed position.
                downloadAdapter.notifyItemRangeChanged(removedPosition, size);
            }
        }
    }

    public DownloadActionListener(int mode, int position, Object adapter, Object holder, Object item) {
        this.mode = mode;
        this.position = position;
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }
}
