package app.listeners;

import android.animation.Animator;
import android.view.View;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.ImagePreviewActivity;

/**
 * Fades in the preview title bar. The view is made VISIBLE (0) and the flag set as the animation
 * starts.
 */
public final class ImageFadeInListener implements Animator.AnimatorListener {
    public final ImagePreviewActivity activity;
    public final View view;

    public ImageFadeInListener(ImagePreviewActivity imagePreviewActivity, View view) {
        this.activity = imagePreviewActivity;
        this.view = view;
    }

    // Shows the view and hides it again after two seconds
    @Override
    public void onAnimationStart(Animator animator) {
        this.view.setVisibility(View.VISIBLE);
        this.activity.titleBarVisible = true;
        // The 2000 ms timer starts with the animation, not at its end. An earlier timer is
        // cancelled, so quick repeated fade-ins do not hide the bar early.
        this.view.removeCallbacks(this.activity.hideTitleBar);
        this.activity.hideTitleBar = new Runnable() {
            @Override
            public final void run() {
                ImagePreviewActivity.fadeOutTitleBar(ImageFadeInListener.this.activity, ImageFadeInListener.this.view);
            }
        };
        this.view.postDelayed(this.activity.hideTitleBar, 2000);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
