/*
 * Pairs with FadeInListener. The view stays enabled through the whole fade and is disabled only
 * when the animation ends.
 */
package app.listeners;

import android.animation.Animator;
import android.view.View;

/**
 * Ends a details-screen option's fade-out: the faded option no longer takes clicks.
 */
public final class FadeOutListener implements Animator.AnimatorListener {
    public final View view;

    public FadeOutListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Animator calls onAnimationEnd after onAnimationCancel too, so a cancelled fade-out still
        // disables the view.
        this.view.setEnabled(false);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
