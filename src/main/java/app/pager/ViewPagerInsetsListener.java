package app.pager;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.core.view.InsetsListener;
import app.core.view.InsetsState;
import app.core.view.ViewInsets;

/**
 * Applies insets to the pager, then dispatches them to every child. It reports, per side, the
 * smallest inset left by any child.
 */
public class ViewPagerInsetsListener implements InsetsListener {
	public final Rect tempRect;
	public final ViewPager viewPager;

	public ViewPagerInsetsListener(ViewPager instance) {
		viewPager = instance;
		tempRect = new Rect();
	}

	@Override
	public InsetsState onApplyInsets(View target, InsetsState insets) {
		InsetsState originalInsets = ViewInsets.applyInsets(target, insets);

		// Consumed insets are returned unchanged, and the children never see them.
		if (originalInsets.isConsumed()) return originalInsets;

		Rect outRect = tempRect;
		outRect.left = originalInsets.getLeft();
		outRect.top = originalInsets.getTop();
		outRect.right = originalInsets.getRight();
		outRect.bottom = originalInsets.getBottom();

		// Every child gets the full original insets, not what an earlier child left. With no
		// children, the original values are returned.
		for (int i = 0, childCount = viewPager.getChildCount(); i < childCount; i++) {
			InsetsState childInsets = ViewInsets.dispatchInsets(viewPager.getChildAt(i), originalInsets);

			outRect.left = Math.min(childInsets.getLeft(), outRect.left);
			outRect.top = Math.min(childInsets.getTop(), outRect.top);
			outRect.right = Math.min(childInsets.getRight(), outRect.right);
			outRect.bottom = Math.min(childInsets.getBottom(), outRect.bottom);
		}

		return originalInsets.replace(outRect.left, outRect.top, outRect.right, outRect.bottom);
	}
}
