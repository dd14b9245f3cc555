/*
 * Animator callbacks for a fade-in. Only the start matters: it enables the view right away, so the
 * view is tappable while it is still fading in. End, cancel and repeat do nothing.
 */
package app.listeners;

import android.animation.Animator;
import android.view.View;

/**
 * Starts a details-screen option's fade-in: the option takes clicks again.
 */
public final class FadeInListener implements Animator.AnimatorListener {
    public final View view;

    public FadeInListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Because this runs at the start and not the end, a cancelled fade-in still leaves the
        // view enabled.
        this.view.setEnabled(true);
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
