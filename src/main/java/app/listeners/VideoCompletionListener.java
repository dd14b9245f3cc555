/*
 * Completion listener for VideoPlayerActivity's player. When playback reaches the end, it calls
 * start() on the VideoView again, so the clip loops until something else stops it. It holds only
 * the activity reference.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.widget.VideoView;

import app.core.ViewIds;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.VideoPlayerActivity;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideoPlayerActivity activity;

    public VideoCompletionListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    // Restarts the video when it ends
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        ((VideoView) this.activity.getViewById(ViewIds.videoPlayer)).start();
    }
}
