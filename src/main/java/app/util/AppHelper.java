/*
 * Static helpers the screens call with a Context. The network checks all go through activeNetwork,
 * which asks ConnectivityManager for the active network. The prompts and share actions build an
 * AlertDialog or an Intent and start it at once.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;

import app.download.storage.DismissListener;
import app.download.storage.RateClickListener;

/**
 * The app's helpers: network checks, the rate prompt, sharing the app, the privacy policy and the
 * how-to.
 */
public final class AppHelper {

    /** The privacy policy page opened by openPrivacyPolicy. */
    public static final String PRIVACY_POLICY_URL = "https://developer.example/privacy-policy";

    /**
     * Returns null when the service is unavailable or no network is active. Every caller treats
     * null as not connected.
     */
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** True when any network is connected. */
    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // isConnected is checked too, because an active network can be present while still
        // connecting.
        return info != null && info.isConnected();
    }

    /** True when no network is connected. */
    public static boolean isDisconnected(Context context) {
        return !isConnected(context);
    }

    /** True when the connected network is mobile data. */
    public static boolean isMobileDataConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only the active network counts. When Wi-Fi and mobile data are both up, whichever
        // Android reports as active decides which of the two type checks returns true.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** True when the connected network is Wi-Fi. */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Asks for a rating: RateClickListener opens the store page, DismissListener closes. */
    public static void showRatePrompt(Context context) {
        // show needs a context that can host a window, such as an Activity; an application context
        // cannot show the dialog.
        new AlertDialog.Builder(context)
                .setTitle("Rate us")
                .setMessage("If you enjoy " + context.getString(R.string.app_name) + ", please take a moment to rate it.")
                .setPositiveButton("Rate now", new RateClickListener(context))
                .setNegativeButton("Later", new DismissListener())
                .show();
    }

    /** Shares the app's store link through a chooser. */
    public static void shareApp(Context context) {
        // ACTION_SEND with text/plain lets any sharing app receive the link.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        // The link is built from this app's own package name, so it always points at whatever
        // package is installed.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // createChooser shows the picker every time instead of using a remembered default app.
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /** Opens the privacy policy page. */
    public static void openPrivacyPolicy(Context context) {
        // startActivity throws ActivityNotFoundException when no installed app handles the view
        // intent.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL)));
    }

    /** Shows how to download a video. */
    public static void showHowTo(Context context) {
        // The steps are literal strings, not resources, so they are not translated.
        new AlertDialog.Builder(context)
                .setTitle("How to download")
                .setMessage("1. Open the video in the video app and tap Share.\n"
                        + "2. Tap Copy link.\n"
                        + "3. Paste the link in the Download tab and tap Download.")
                .setPositiveButton("OK", new DismissListener())
                .show();
    }
}
