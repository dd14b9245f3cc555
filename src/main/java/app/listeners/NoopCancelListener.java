/*
 * A do-nothing OnCancelListener for callers that must pass one but need no reaction to a cancel.
 */
package app.listeners;

import app.downloader.OnCancelListener;

public final class NoopCancelListener implements OnCancelListener {
    /**
     * Ignores the callback. It keeps no state, so one shared instance serves all.
     */
    public static final NoopCancelListener instance = new NoopCancelListener();

    @Override
    public final void onCancel() {
    }
}
