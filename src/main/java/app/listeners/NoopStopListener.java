package app.listeners;

import k.e.b;

public final class NoopStopListener implements b {
    /**
     * Ignores the callback. It keeps no state, so one shared instance serves all.
     */
    public static final NoopStopListener instance = new NoopStopListener();

    @Override
    public final void a() {
    }
}
