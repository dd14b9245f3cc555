/*
 * MediaPlayer prepared listener that does nothing when a player becomes ready, shared through the
 * static INSTANCE field.
 */
package app.listeners;

import android.media.MediaPlayer;

public final class NoopPreparedListener implements MediaPlayer.OnPreparedListener {
    public static final NoopPreparedListener INSTANCE = new NoopPreparedListener();

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
    }
}
