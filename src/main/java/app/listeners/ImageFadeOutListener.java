/*
 * Animator listener for a fade-out of a view shown over ImagePreviewActivity. It clears the
 * activity's titleBarVisible flag as soon as the fade starts, and hides the view only when the
 * fade ends.
 */
package app.listeners;

import android.animation.Animator;
import android.view.View;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.ImagePreviewActivity;

public final class ImageFadeOutListener implements Animator.AnimatorListener {
    public final ImagePreviewActivity activity;
    public final View view;

    public ImageFadeOutListener(ImagePreviewActivity imagePreviewActivity, View view) {
        this.activity = imagePreviewActivity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.activity.titleBarVisible = false;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // GONE is applied only at the end, so the fade plays out in full before the view leaves
        // the layout.
        this.view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
