package app.listeners;

import k.e.d;

public final class NoopResumeListener implements d {
    /**
     * Ignores the callback. It keeps no state, so one shared instance serves all.
     */
    public static final NoopResumeListener instance = new NoopResumeListener();

    @Override
    public final void onPause() {
    }
}
