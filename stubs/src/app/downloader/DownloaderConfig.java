// Stand-in for the download manager library's configuration (not served). With databaseEnabled, a
// new task for a file whose partial download is still on disk continues from those bytes instead of
// starting over.
package app.downloader;

public final class DownloaderConfig {
    public final boolean databaseEnabled;

    DownloaderConfig(boolean databaseEnabled) {
        this.databaseEnabled = databaseEnabled;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public boolean databaseEnabled;

        public DownloaderConfig build() {
            return new DownloaderConfig(databaseEnabled);
        }
    }
}
