/*
 * Handles a tap on a cross-ad card by opening a store listing with an ACTION_VIEW intent started
 * from the stored context.
 */
package app.download.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.empty.EmptyHolder;

public final class AppStoreClickListener implements View.OnClickListener {
    public final EmptyHolder ad;
    public final Context context;
    public final CrossAdsAdapter.CrossAdsHolder holder;

    @Override
    public final void onClick(View view) {
        // Both checks run before any intent is built. A null ad or holder ends the click with a
        // NullPointerException from throw null.
        if (this.ad == null) {
            throw null;
        }
        if (this.holder == null) {
            throw null;
        }
        // Opens the store app, falling back to the web page when no store app is installed
        try {
            this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + null)));
        } catch (ActivityNotFoundException e) {
            // This runs only when the store scheme has no handler. If this intent also finds no
            // activity, its ActivityNotFoundException is not caught here.
            this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + null)));
        }
    }


    public AppStoreClickListener(CrossAdsAdapter.CrossAdsHolder holder, Context context, EmptyHolder ad) {
        this.holder = holder;
        this.context = context;
        this.ad = ad;
    }
}
