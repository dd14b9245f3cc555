package app.listeners;

import app.downloader.OnPauseListener;

public final class NoopResumeListener implements OnPauseListener {
    /**
     * Ignores the callback. It keeps no state, so one shared instance serves all.
     */
    public static final NoopResumeListener instance = new NoopResumeListener();

    @Override
    public final void onPause() {
    }
}
