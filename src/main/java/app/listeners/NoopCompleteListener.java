package app.listeners;

import app.downloader.OnCancelListener;

public final class NoopCompleteListener implements OnCancelListener {
    /**
     * Ignores the callback. It keeps no state, so one shared instance serves all.
     */
    public static final NoopCompleteListener instance = new NoopCompleteListener();

    @Override
    public final void onCancel() {
    }
}
