package app.listeners;

import k.e.e;
import k.e.i;

public final class NoopProgressListener implements e {
    /**
     * Ignores progress updates. It keeps no state, so one shared instance serves all.
     */
    public static final NoopProgressListener instance = new NoopProgressListener();

    @Override
    public final void a(i progress) {
    }
}
