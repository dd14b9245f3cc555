package app.listeners;

import k.e.e;
import k.e.i;

public final class NoopStatusListener implements e {
    /**
     * Ignores status updates. It keeps no state, so one shared instance serves all.
     */
    public static final NoopStatusListener instance = new NoopStatusListener();

    @Override
    public final void a(i progress) {
    }
}
