package app.listeners;

import app.downloader.OnCancelListener;

public final class NoopStopListener implements OnCancelListener {
    /**
     * Ignores the callback. It keeps no state, so one shared instance serves all.
     */
    public static final NoopStopListener instance = new NoopStopListener();

    @Override
    public final void onCancel() {
    }
}
