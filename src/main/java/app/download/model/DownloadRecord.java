package app.download.model;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadRecord {
    public int downloadId;
    public long sizeBytes;
    public int retryCount;
    public String url;
    public String fileName;
    public String mimeType;
    public String referer;
    public String userAgent;
    public String description;
    public String filePath;

    /**
     * Bit 512 of mask replaces sizeBytes with 0, and bit 1024 replaces filePath with an empty
     * string. Both replacements run before the null checks, so setting bit 1024 lets a null
     * filePath through.
     */
    public DownloadRecord(int downloadId, int retryCount, String url, String fileName, String mimeType, String referer, String userAgent, String description, String timestamp, long sizeBytes, String filePath, int mask) {
        if ((512 & mask) != 0) {
            sizeBytes = 0;
        }
        if ((1024 & mask) != 0) {
            filePath = "";
        }
        // A null timestamp or filePath ends construction by throwing.
        if (timestamp == null) {
            Intrinsics.checkParameterIsNotNull(null, "timestamp");
            throw null;
        }
        if (filePath == null) {
            Intrinsics.checkParameterIsNotNull(null, "filePath");
            throw null;
        }
        this.downloadId = downloadId;
        this.retryCount = retryCount;
        this.url = url;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.referer = referer;
        this.userAgent = userAgent;
        this.description = description;
        this.sizeBytes = sizeBytes;
        this.filePath = filePath;
    }

    public final void setDescription(String description) {
        if (description == null) {
            Intrinsics.checkParameterIsNotNull(null, "<set-?>");
            throw null;
        }
        this.description = description;
    }
}
