/*
 * Shows AppHelper.showRatePrompt on a plain Robolectric activity and presses one of the alert
 * dialog's buttons. The positive button must store the rating flag, start a VIEW intent for the
 * app's market page and close the dialog. The negative button must only close it.
 */
package app.download.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import app.core.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.util.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
    private Activity activity;

    @Before
    public void setUp() {
        // A plain Activity hosts the prompt, and its shadow records any activity the prompt
        // starts.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AlertDialog pressOnPrompt(int button) {
        AppHelper.showRatePrompt(activity);
        // The most recently created alert dialog is taken to be the prompt just shown.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Idling lets the dismissal and any work the click posted run before the caller checks
        // state.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void rateStoresFlagAndOpensStorePage() {
        AlertDialog dialog = pressOnPrompt(DialogInterface.BUTTON_POSITIVE);

        // Read with a false default, so a missing key counts as not given.
        assertTrue(AppSettings.getAppPreference().prefs.getBoolean("key_is_rating_given", false));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The market URI is built from the activity's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void laterOnlyCloses() {
        AlertDialog dialog = pressOnPrompt(DialogInterface.BUTTON_NEGATIVE);

        // After Later, the flag keeps its default.
        assertFalse(AppSettings.getAppPreference().prefs.getBoolean("key_is_rating_given", false));
        // Null means no activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(dialog.isShowing());
    }
}
