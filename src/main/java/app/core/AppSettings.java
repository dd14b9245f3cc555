/*
 * Holds process-wide static state: a list of EmptyHolder items and the AppPreferences object. The
 * dialogs read that object through getAppPreference after it has been set through
 * setAppPreference.
 */
package app.core;

import java.util.ArrayList;

import app.download.storage.AppPreferences;
import app.util.empty.EmptyHolder;
import kotlin.jvm.internal.Intrinsics;

public final class AppSettings {

    public static final AppSettings INSTANCE = null;
    public static final ArrayList<EmptyHolder> items = new ArrayList<>();

    public static AppPreferences appPreference;

    /**
     * Throws an uninitialized-property exception if setAppPreference has not run yet, so it must
     * be set before any reader, such as the disclaimer's agree button.
     */
    public static final AppPreferences getAppPreference() {
        AppPreferences preference = AppSettings.appPreference;
        if (preference == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPreference");
            throw null;
        }
        return preference;
    }

    public static final void setAppPreference(AppPreferences preference) {
        AppSettings.appPreference = preference;
    }

}
