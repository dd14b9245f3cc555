/*
 * Squares an ad row's icon once it has been laid out. CrossAdsAdapter posts it to the icon, and
 * when it runs it reads the holder's current icon size and replaces the target view's layout
 * params.
 */
package app.download.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import kotlin.jvm.internal.Intrinsics;

/**
 * Gives the view square layout params sized by the larger side of the app icon.
 */
public final class AppIconSquareRunnable implements Runnable {
    public final ImageView view;
    public final CrossAdsAdapter.CrossAdsHolder holder;

    @Override
    public final void run() {
        ImageView icon = this.holder.iconView;
        Intrinsics.checkExpressionValueIsNotNull(icon, "ivAppIcon");
        int width = icon.getWidth();
        ImageView iconView = this.holder.iconView;
        Intrinsics.checkExpressionValueIsNotNull(iconView, "ivAppIcon");
        // The side is the larger of width and height. For example, a 120×96 px icon gets 120×120
        // params.
        int side = Math.max(width, iconView.getHeight());
        this.view.setLayoutParams(new LinearLayout.LayoutParams(side, side));
    }


    public AppIconSquareRunnable(ImageView view, CrossAdsAdapter.CrossAdsHolder holder) {
        this.view = view;
        this.holder = holder;
    }
}
