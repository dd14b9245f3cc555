/*
 * OnPauseListener that ignores every pause event, shared through one static instance.
 */
package app.listeners;

import app.downloader.OnPauseListener;

public final class NoopPauseListener implements OnPauseListener {
    public static final NoopPauseListener instance = new NoopPauseListener();

    @Override
    public final void onPause() {
    }
}
