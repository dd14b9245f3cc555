package app.listeners;

import k.e.b;

public final class NoopCompleteListener implements b {
    /**
     * Ignores the callback. It keeps no state, so one shared instance serves all.
     */
    public static final NoopCompleteListener instance = new NoopCompleteListener();

    @Override
    public final void a() {
    }
}
