/*
 * Window-insets listener for a ViewPager that gives every child page the full system-window insets
 * and returns, for each side, the smallest inset any child left. The pager first applies the
 * insets to itself, and if that consumes them they are returned as they are. Otherwise each child
 * receives the same original insets rather than what the previous child left.
 */
package app.pager;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class ViewPagerInsetsListener implements OnApplyWindowInsetsListener {
	/**
	 * Reused on every call so that no Rect is allocated per dispatch.
	 */
	public final Rect tempRect;
	public final ViewPager viewPager;

	public ViewPagerInsetsListener(ViewPager instance) {
		viewPager = instance;
		tempRect = new Rect();
	}

	@Override
	public WindowInsetsCompat onApplyWindowInsets(View target, WindowInsetsCompat insets) {
		WindowInsetsCompat originalInsets = ViewCompat.onApplyWindowInsets(target, insets);

		// Consumed insets need no per-child work and pass straight back.
		if (originalInsets.isConsumed()) return originalInsets;

		Rect outRect = tempRect;
		outRect.left = originalInsets.getSystemWindowInsetLeft();
		outRect.top = originalInsets.getSystemWindowInsetTop();
		outRect.right = originalInsets.getSystemWindowInsetRight();
		outRect.bottom = originalInsets.getSystemWindowInsetBottom();

		for (int i = 0, childCount = viewPager.getChildCount(); i < childCount; i++) {
			// The platform call, because ViewCompat.dispatchApplyWindowInsets of the served core (1.3.0)
			// returns the insets it was given instead of what the child left.
			WindowInsetsCompat childInsets = WindowInsetsCompat.toWindowInsetsCompat(
					viewPager.getChildAt(i).dispatchApplyWindowInsets(originalInsets.toWindowInsets()));

			// Example: with an original top of 48 and children leaving 48 and 0, the result's top
			// is 0.
			outRect.left = Math.min(childInsets.getSystemWindowInsetLeft(), outRect.left);
			outRect.top = Math.min(childInsets.getSystemWindowInsetTop(), outRect.top);
			outRect.right = Math.min(childInsets.getSystemWindowInsetRight(), outRect.right);
			outRect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), outRect.bottom);
		}

		return originalInsets.replaceSystemWindowInsets(outRect.left, outRect.top, outRect.right, outRect.bottom);
	}
}
