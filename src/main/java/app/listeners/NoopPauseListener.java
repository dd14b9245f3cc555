package app.listeners;

import k.e.d;

public final class NoopPauseListener implements d {
    /**
     * Ignores the callback. It keeps no state, so one shared instance serves all.
     */
    public static final NoopPauseListener instance = new NoopPauseListener();

    @Override
    public final void onPause() {
    }
}
