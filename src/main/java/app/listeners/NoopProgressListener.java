/*
 * OnProgressListener whose onProgress ignores every Progress update, shared through one static
 * instance field.
 */
package app.listeners;

import app.downloader.OnProgressListener;
import app.downloader.Progress;

public final class NoopProgressListener implements OnProgressListener {
    public static final NoopProgressListener instance = new NoopProgressListener();

    @Override
    public final void onProgress(Progress progress) {
    }
}
