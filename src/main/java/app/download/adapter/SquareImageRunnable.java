/*
 * Squares a collection row's selection icon after layout. CollectionAdapter posts it to the icon,
 * and when it runs it reads the holder's icon size and installs new LinearLayout params.
 */
package app.download.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import kotlin.jvm.internal.Intrinsics;

/**
 * Gives the view square layout params sized by the larger side of the selection icon.
 */
public final class SquareImageRunnable implements Runnable {
    public final ImageView view;
    public final CollectionAdapter.CollectionHolder holder;

    @Override
    public final void run() {
        ImageView selected = this.holder.selectedIcon;
        Intrinsics.checkExpressionValueIsNotNull(selected, "ivSelected");
        int width = selected.getWidth();
        ImageView selectedIcon = this.holder.selectedIcon;
        Intrinsics.checkExpressionValueIsNotNull(selectedIcon, "ivSelected");
        // In CollectionAdapter the view and holder.selectedIcon are the same ImageView, so the
        // icon is resized from its own size. For example, a 24×20 px icon becomes 24×24, and an
        // icon reading 0×0 gets 0×0 params.
        int side = Math.max(width, selectedIcon.getHeight());
        this.view.setLayoutParams(new LinearLayout.LayoutParams(side, side));
    }


    public SquareImageRunnable(ImageView view,  CollectionAdapter.CollectionHolder holder) {
        this.view = view;
        this.holder = holder;
    }
}
