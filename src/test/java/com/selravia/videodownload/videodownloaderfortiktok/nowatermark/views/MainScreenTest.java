/*
 * Checks MainActivity's screens and wiring under Robolectric. start() sets the agreement flag and
 * the storage permission as each case needs, then builds the activity. Without agreement a
 * DisclaimerDialog comes first, and the three tabs are built only once storage is granted. Further
 * tests cover tab tinting that follows the pager, the order of back presses, drawer and
 * options-menu actions, connectivity broadcasts that post DownloadQueueEvents and toggle the
 * no-connection banner, and MainScreenEvents that switch tabs after a delay. The helpers read
 * views through the activity field, so start() must run first in every test.
 */
package com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core.AppSettings;
import app.dialogs.DisclaimerDialog;
import app.download.model.DownloadQueueEvent;
import app.download.model.MainScreenEvent;
import app.moreapps.MoreAppsDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import app.util.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Both permissions are requested and answered together, so each answer carries two results.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The selected tab's text colour as an opaque ARGB int; unselected tabs are white.
     */
    private static final int YELLOW = 0xFFFFC400;
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Records DownloadQueueEvents; tests register it only inside try blocks and unregister it in
     * finally, so no subscriber stays on the default bus after a test.
     */
    public static class Events {
        public final List<DownloadQueueEvent> received = new ArrayList<>();

        @Subscribe
        public void on(DownloadQueueEvent event) {
            received.add(event);
        }
    }

    private void start(boolean agreed, boolean granted) {
        // commit() is synchronous, so the flag is stored before the activity reads it.
        if (agreed) AppSettings.getAppPreference().prefs.edit().putBoolean("key_is_agreed", true).commit();
        if (granted) shadowOf(app).grantPermissions(STORAGE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs what the activity posted during setup so that dialogs and tabs are in place before
        // the asserts.
        idle(0);
    }

    @After
    public void tearDown() {
        controller.close();
    }

    private void idle(long millis) {
        // Advances the main looper's clock and runs what falls due; 0 runs only what is already
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the drawer's slide finish: the host's part, as a device's frames would. */
    private void settleDrawer() {
        // The 1000 ms idle lets the slide's time pass, computeScroll then applies the scroller's
        // final position, and the last idle runs what that step posts.
        idle(1000);
        drawer().computeScroll();
        idle(0);
    }

    private TabLayout tabs() {
        return activity.findViewById(R.id.tabLayout);
    }

    private ViewPager pager() {
        return activity.findViewById(R.id.viewPager);
    }

    private DrawerLayout drawer() {
        return activity.findViewById(R.id.drawer_layout);
    }

    private int tabColor(int index) {
        // The tint is read from the custom tab view's text, since that is where the colour is set.
        return ((TextView) tabs().getTabAt(index).getCustomView().findViewById(R.id.tabTextView)).getCurrentTextColor();
    }

    private void answerStorage(int result) {
        // Answers with whatever request code the activity used, so the result reaches its handler.
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        // The same result goes to both permissions: 0 is PERMISSION_GRANTED and -1 is
        // PERMISSION_DENIED.
        activity.onRequestPermissionsResult(requestCode, STORAGE, new int[] {result, result});
        idle(0);
    }

    @Test
    public void threeTabsWithCustomViewsTheSelectedYellowAndPageSwitchReTints() {
        start(true, true);

        assertEquals(3, tabs().getTabCount());
        String[] titles = {"Download", "Downloading", "Gallery"};
        for (int i = 0; i < 3; i++) {
            View custom = tabs().getTabAt(i).getCustomView();
            assertNotNull(custom);
            assertEquals(titles[i], ((TextView) custom.findViewById(R.id.tabTextView)).getText().toString());
        }
        // Tab 0 is selected at start.
        assertEquals(YELLOW, tabColor(0));
        assertEquals(Color.WHITE, tabColor(1));

        // Changing the page moves the tab selection too, and the idle lets the re-tint run.
        pager().setCurrentItem(2);
        idle(0);
        assertEquals(YELLOW, tabColor(2));
        assertEquals(Color.WHITE, tabColor(0));
        assertEquals(2, tabs().getSelectedTabPosition());
    }

    @Test
    public void backClosesTheDrawerThenReturnsToTheFirstTabThenOffersExit() {
        start(true, true);
        pager().setCurrentItem(1);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Clicking the toolbar's ImageButton children, here its navigation button, opens the
        // drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        settleDrawer();
        assertTrue(drawer().isDrawerOpen(GravityCompat.START));

        // Back order: an open drawer is closed and the page is kept; otherwise a later tab returns
        // to tab 0; otherwise MoreAppsDialog appears, and its exit button finishes the activity.
        activity.onBackPressed();
        settleDrawer();
        assertFalse(drawer().isDrawerOpen(GravityCompat.START));
        assertEquals(1, pager().getCurrentItem());

        activity.onBackPressed();
        assertEquals(0, pager().getCurrentItem());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof MoreAppsDialog && exit.isShowing());
        ((Button) exit.findViewById(R.id.btn_exit)).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstStartShowsDisclaimerAndAgreeStoresFlagAndAsksForStorage() {
        start(false, false);
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer instanceof DisclaimerDialog && disclaimer.isShowing());
        // No tabs exist while the disclaimer waits for agreement.
        assertEquals(0, tabs().getTabCount());

        ((Button) disclaimer.findViewById(R.id.btn_agree)).performClick();
        // Agreeing stores key_is_agreed and then requests both storage permissions.
        assertTrue(AppSettings.getAppPreference().prefs.getBoolean("key_is_agreed", false));
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);

        // Granting them builds the three tabs.
        answerStorage(0);
        assertEquals(3, tabs().getTabCount());
    }

    @Test
    public void disclaimerCancelClosesAndALaterStartSkipsIt() {
        start(false, false);
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel)).performClick();
        // Cancel finishes the activity without storing agreement.
        assertTrue(activity.isFinishing());
        assertFalse(AppSettings.getAppPreference().prefs.getBoolean("key_is_agreed", false));
        controller.close();
        // Resetting the dialog record lets the next check see only dialogs from the second start.
        ShadowDialog.reset();

        start(true, true);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(3, tabs().getTabCount());
    }

    @Test
    public void deniedStorageShowsTheToastAndCloses() {
        start(true, false);
        // Denying storage shows a toast, finishes the activity and builds no tabs.
        answerStorage(-1);
        assertEquals("You should grand permissions to download wallpaper", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(0, tabs().getTabCount());
    }

    private Intent pickDrawerItem(int id) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // performIdentifierAction triggers the NavigationView's item listener as a tap would.
        nav.getMenu().performIdentifierAction(id, 0);
        // 400 ms lets delayed item actions run; the next started activity is returned, or null if
        // there is none.
        idle(400);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerItemsDoWhatTheListenerSays() {
        start(true, true);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertEquals(10, nav.getMenu().size());

        // The gallery, pending and new-download items move to pages 2, 1 and 0 and start no
        // activity.
        assertNull(pickDrawerItem(R.id.nav_download_gallery));
        assertEquals(2, pager().getCurrentItem());
        pickDrawerItem(R.id.nav_pending_downloads);
        assertEquals(1, pager().getCurrentItem());
        pickDrawerItem(R.id.nav_new_download);
        assertEquals(0, pager().getCurrentItem());

        // Check-update opens the store page for this package name.
        assertEquals("market://details?id=" + app.getPackageName(), pickDrawerItem(R.id.nav_check_update).getDataString());
        assertEquals(AppHelper.PRIVACY_POLICY_URL, pickDrawerItem(R.id.nav_policy).getDataString());
        // Feedback and share start choosers, so the Intent wrapped in EXTRA_INTENT is what gets
        // checked.
        Intent mail = pickDrawerItem(R.id.nav_feedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("feedback@developer.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        Intent share = pickDrawerItem(R.id.nav_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());

        // How-to starts nothing and shows an AlertDialog instead.
        assertNull(pickDrawerItem(R.id.nav_how_to));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        pickDrawerItem(R.id.nav_disclaimer);
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer instanceof DisclaimerDialog);
        // Opened from the drawer, the disclaimer's agree button reads OK and only dismisses the
        // dialog.
        assertEquals("OK", ((Button) disclaimer.findViewById(R.id.btn_agree)).getText().toString());
        ((Button) disclaimer.findViewById(R.id.btn_agree)).performClick();
        assertFalse(disclaimer.isShowing());

        pickDrawerItem(R.id.nav_rate);
        // The rating prompt's positive button stores key_is_rating_given.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(AppSettings.getAppPreference().prefs.getBoolean("key_is_rating_given", false));
    }

    @Test
    public void optionsMenuOpensPolicyRatePromptAndShare() {
        start(true, true);
        // onOptionsItemSelected must return true for each of the three items.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_policy)));
        assertEquals(AppHelper.PRIVACY_POLICY_URL, shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share)));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_rate)));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void connectivityChangeReachesTheEventsAndTheQueueBanner() {
        start(true, true);
        Events events = new Events();
        EventBus.getDefault().register(events);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        try {
            // A null active network counts as disconnected.
            shadowOf(cm).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            idle(0);
            assertEquals(Boolean.FALSE, events.received.get(0).values.getAsBoolean("is_connected"));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_no_connection).getVisibility());

            // Cleared so that the connected case's indices start at 0.
            events.received.clear();
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            idle(0);
            // A connected Wi-Fi network posts two events, is_connected true first and then
            // current_connection_type WIFI, and the banner hides.
            assertEquals(Boolean.TRUE, events.received.get(0).values.getAsBoolean("is_connected"));
            assertEquals("WIFI", events.received.get(1).values.getAsString("current_connection_type"));
            assertEquals(View.GONE, activity.findViewById(R.id.rl_no_connection).getVisibility());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void activityEventsSwitchTabsAfterTheirDelays() {
        start(true, true);
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            ContentValues values = new ContentValues();
            values.put("action", "show_download_fragment");
            // The activity answers a MainScreenEvent by posting a DownloadQueueEvent with the same
            // flag and values, which is already recorded when post returns.
            EventBus.getDefault().post(new MainScreenEvent(true, values));
            assertTrue(events.received.get(0).flag);
            assertEquals(values, events.received.get(0).values);
            // The switch to tab 1 is delayed; 500 ms of idling is enough for it.
            idle(500);
            assertEquals(1, pager().getCurrentItem());

            EventBus.getDefault().post(new MainScreenEvent(false, values));
            // With the flag false, the pager returns to tab 0 within 300 ms.
            idle(300);
            assertEquals(0, pager().getCurrentItem());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
