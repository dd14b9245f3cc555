/*
 * Runs when the title-bar fade-in from VideoPlayerActivity.fadeInView begins: it makes the view
 * visible, sets the activity's titleBarVisible flag and schedules a HideRunnable to fade the same
 * view out later.
 */
package com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

public final class FadeInListener implements Animator.AnimatorListener {
    public final VideoPlayerActivity activity;
    public final View view;

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.view.setVisibility(View.VISIBLE);
        this.activity.titleBarVisible = true;
        Handler handler = new Handler();
        Runnable hideTask = new HideRunnable(this);
        // The 2000 ms delay counts from the start of the 300 ms fade-in, so the view stays fully
        // shown for about 1.7 s before fading out.
        handler.postDelayed(hideTask, 2000L);
    }

    public FadeInListener( VideoPlayerActivity activity,  View view) {
        super();
        this.activity = activity;
        this.view = view;
    }
}
