package app.listeners;

import app.downloader.OnProgressListener;
import app.downloader.Progress;

public final class NoopStatusListener implements OnProgressListener {
    /**
     * Ignores status updates. It keeps no state, so one shared instance serves all.
     */
    public static final NoopStatusListener instance = new NoopStatusListener();

    @Override
    public final void onProgress(Progress progress) {
    }
}
