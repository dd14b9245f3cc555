/*
 * Animator listener for fading out a view in VideoPlayerActivity. titleBarVisible turns false as
 * soon as the fade begins, and the view is set to GONE when the fade ends.
 */
package app.listeners;

import android.animation.Animator;
import android.view.View;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.VideoPlayerActivity;

public final class VideoFadeOutListener implements Animator.AnimatorListener {
    public final VideoPlayerActivity activity;
    public final View view;

    public VideoFadeOutListener(VideoPlayerActivity videoPlayerActivity, View view) {
        this.activity = videoPlayerActivity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.activity.titleBarVisible = false;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Hiding only at the end lets the whole fade show before the view drops out of the layout.
        this.view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
