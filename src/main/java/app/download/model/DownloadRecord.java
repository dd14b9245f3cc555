/*
 * Holds one download's mutable details: ids, name, type, source URL, collection, connection type,
 * status, start time and file path. The constructor throws on a null timestamp or file path, and
 * setStatus throws on a null status, before any field is written.
 */
package app.download.model;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadRecord {
    public int id;
    public long startTime;
    public int taskId;
    public String name;
    public String type;
    public String downloadUrl;
    public String collectionName;
    public String connectionType;
    public String status;
    public String filePath;

    /**
     * Bit 512 of mask replaces startTime with 0, and bit 1024 replaces filePath with an empty
     * string. Both replacements run before the null checks, so setting bit 1024 lets a null
     * filePath through.
     */
    public DownloadRecord(int id, int taskId, String name, String type, String downloadUrl, String collectionName, String connectionType, String status, String timestamp, long startTime, String filePath, int mask) {
        if ((512 & mask) != 0) {
            startTime = 0;
        }
        if ((1024 & mask) != 0) {
            filePath = "";
        }
        // checkParameterIsNotNull throws for the null it is given; the throw null after it only
        // keeps the branch from falling through.
        if (timestamp == null) {
            Intrinsics.checkParameterIsNotNull(null, "timestamp");
            throw null;
        }
        if (filePath == null) {
            Intrinsics.checkParameterIsNotNull(null, "filePath");
            throw null;
        }
        this.id = id;
        this.taskId = taskId;
        this.name = name;
        this.type = type;
        this.downloadUrl = downloadUrl;
        this.collectionName = collectionName;
        this.connectionType = connectionType;
        this.status = status;
        this.startTime = startTime;
        this.filePath = filePath;
    }

    /**
     * A null argument throws before the assignment, so a failed call leaves the old status in
     * place.
     */
    public final void setStatus(String status) {
        if (status == null) {
            Intrinsics.checkParameterIsNotNull(null, "<set-?>");
            throw null;
        }
        this.status = status;
    }
}
