/*
 * Dialog button handler that records that a rating was given, sends the user to the app's store
 * listing, and then closes the dialog.
 */
package app.download.storage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.core.AppSettings;
import app.util.StringUtils;

public final class RateClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The flag is written before either launch, so it stays set even when the store app is
            // missing and the browser fallback is used.
            AppSettings.appPreference.prefs.edit().putBoolean("key_is_rating_given", true).apply();
            // Builds the store link from this app's package name; ActivityNotFoundException means
            // no installed app handles that link scheme.
            this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // no store app installed, open the store page in a browser instead
            this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(StringUtils.builderOf("https://play.google.com/store/apps/details?id=").append(this.context.getPackageName()).toString())));
        }
        dialog.dismiss();
    }

    public RateClickListener(Context context) {
        this.context = context;
    }
}
