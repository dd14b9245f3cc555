// Stand-in for the download manager library (not served): the tasks in hand (queued, running or
// paused) by id.
package app.downloader.queue;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.downloader.DownloadStatus;
import app.downloader.executor.ExecutorHolder;
import app.downloader.record.TaskRecord;

public final class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();

    public final Map<Integer, TaskRecord> records = new ConcurrentHashMap<>();
    private final Map<Integer, Object> locks = new ConcurrentHashMap<>();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public int add(TaskRecord record) {
        TaskRecord previous = records.put(record.id, record);
        // A new task for the same file takes over; the old one stops quietly.
        if (previous != null && previous != record) {
            previous.runner = null;
        }
        submit(record);
        return record.id;
    }

    /** One lock per id, so two tasks never write the same file at once. */
    public Object lockFor(int id) {
        return locks.computeIfAbsent(id, key -> new Object());
    }

    public void finish(TaskRecord record) {
        records.remove(record.id, record);
    }

    public DownloadStatus getStatus(int id) {
        TaskRecord record = records.get(id);
        return record == null ? DownloadStatus.UNKNOWN : record.status;
    }

    public void pause(int id) {
        TaskRecord record = records.get(id);
        if (record != null) {
            record.pause();
        }
    }

    /** Queues the task again; it continues from the bytes already on disk. */
    public void resume(int id) {
        TaskRecord record = records.get(id);
        if (record != null) {
            submit(record);
        }
    }

    public void cancel(int id) {
        TaskRecord record = records.get(id);
        if (record != null) {
            record.cancel();
        }
    }

    private void submit(TaskRecord record) {
        record.status = DownloadStatus.QUEUED;
        record.future = ExecutorHolder.getInstance().executor.service.submit(new TaskRunnable(record));
    }
}
