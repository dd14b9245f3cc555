/*
 * Wraps a private SharedPreferences file named after the app_name string resource, reading per-key
 * counts and writing boolean flags.
 */
package app.download.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;
import kotlin.jvm.internal.Intrinsics;

public final class AppPreferences {
    public final int getCount(String key) {
        if (key == null) {
            Intrinsics.checkParameterIsNotNull(null, "key");
            throw null;
        }
        // Reads the key plus "_count", so "download" reads "download_count", and returns 1 when
        // that entry is unset. A null key throws before any read.
        return this.prefs.getInt(key + "_count", 1);
    }

    public final void setFlag(String key, boolean flag) {
        if (key == null) {
            Intrinsics.checkParameterIsNotNull(null, "key");
            throw null;
        }
        // Stores the flag under the key itself, without the count suffix; apply writes it to disk
        // in the background.
        this.prefs.edit().putBoolean(key, flag).apply();
    }

    public AppPreferences(Context context) {
        this.context = context;
        SharedPreferences prefs = this.context.getSharedPreferences(this.context.getString(R.string.app_name), Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(prefs, "context.getSharedPrefere\u2026e), Context.MODE_PRIVATE)");
        this.prefs = prefs;
    }

    public final Context context;
    public SharedPreferences prefs;
}
