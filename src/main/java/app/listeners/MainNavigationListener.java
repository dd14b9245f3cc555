/*
 * Handles taps on the main screen's navigation drawer by closing the drawer and scheduling the
 * chosen action for 400 ms later. Each menu id maps to a numeric code in DelayedNavAction. That
 * code later picks one of several things: a pager page in MainActivity, a store, email or share
 * intent, a dialog, or an AppHelper screen. The listener and its pending actions share only the
 * MainActivity reference.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.MenuItem;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.core.ViewIds;
import app.dialogs.DisclaimerDialog;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;
import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.MainActivity;
import com.google.android.material.navigation.NavigationView;

import app.util.AppHelper;
import kotlin.jvm.internal.Intrinsics;

public final class MainNavigationListener implements NavigationView.OnNavigationItemSelectedListener {

    public final MainActivity activity;

    public MainNavigationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    // Closes the drawer and runs the chosen action after a short delay
    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // A null item fails here through Kotlin's parameter check before any drawer or pager work
        // is done.
        if (menuItem == null) {
            Intrinsics.checkParameterIsNotNull(null, "menuItem");
            throw null;
        }
        // The item is unchecked, and each branch returns false. NavigationView therefore never
        // marks any entry as the selected one.
        menuItem.setChecked(false);
        // Every known id runs the same two steps: it closes the drawer, then posts a
        // DelayedNavAction with that id's code to a Handler on the current thread's looper. For
        // example, nav_download_gallery posts code 3, which moves the pager to page 2.
        switch (menuItem.getItemId()) {
            case R.id.nav_check_update:
                ((DrawerLayout) this.activity.findCachedViewById(ViewIds.drawer_layout)).closeDrawers();
                // The 400 ms delay lets the drawer start closing before the action opens another
                // screen or moves the pager.
                new Handler().postDelayed(new DelayedNavAction(4, this), 400);
                return false;
            case R.id.nav_disclaimer:
                ((DrawerLayout) this.activity.findCachedViewById(ViewIds.drawer_layout)).closeDrawers();
                new Handler().postDelayed(new DelayedNavAction(7, this), 400);
                return false;
            case R.id.nav_download_gallery:
                ((DrawerLayout) this.activity.findCachedViewById(ViewIds.drawer_layout)).closeDrawers();
                new Handler().postDelayed(new DelayedNavAction(3, this), 400);
                return false;
            case R.id.nav_feedback:
                ((DrawerLayout) this.activity.findCachedViewById(ViewIds.drawer_layout)).closeDrawers();
                new Handler().postDelayed(new DelayedNavAction(6, this), 400);
                return false;
            case R.id.nav_how_to:
                ((DrawerLayout) this.activity.findCachedViewById(ViewIds.drawer_layout)).closeDrawers();
                new Handler().postDelayed(new DelayedNavAction(5, this), 400);
                return false;
            case R.id.nav_new_download:
                ((DrawerLayout) this.activity.findCachedViewById(ViewIds.drawer_layout)).closeDrawers();
                new Handler().postDelayed(new DelayedNavAction(1, this), 400);
                return false;
            case R.id.nav_pending_downloads:
                ((DrawerLayout) this.activity.findCachedViewById(ViewIds.drawer_layout)).closeDrawers();
                new Handler().postDelayed(new DelayedNavAction(2, this), 400);
                return false;
            case R.id.nav_policy:
                ((DrawerLayout) this.activity.findCachedViewById(ViewIds.drawer_layout)).closeDrawers();
                new Handler().postDelayed(new DelayedNavAction(0, this), 400);
                return false;
            case R.id.nav_rate:
                ((DrawerLayout) this.activity.findCachedViewById(ViewIds.drawer_layout)).closeDrawers();
                new Handler().postDelayed(new DelayedNavAction(8, this), 400);
                return false;
            case R.id.nav_share:
                ((DrawerLayout) this.activity.findCachedViewById(ViewIds.drawer_layout)).closeDrawers();
                new Handler().postDelayed(new DelayedNavAction(9, this), 400);
                return false;
            // An unknown id closes nothing and schedules nothing.
            default:
                return false;
        }
    }

    /**
     * Runnable that carries one action code and the listener it came from. run() switches on the
     * code: 0 opens the policy, 1 to 3 select pager pages 0 to 2, 4 opens the store page, 5 shows
     * how-to, 6 sends feedback mail, 7 shows the disclaimer, 8 shows the rate prompt and 9 shares
     * the app.
     */
    public static final class DelayedNavAction implements Runnable {
        /**
         * Held as Object and cast to MainNavigationListener in every branch, so passing any other
         * type fails with ClassCastException when run.
         */
        public final Object target;
        public final int action;

        public DelayedNavAction(int action, Object target) {
            this.action = action;
            this.target = target;
        }

        @Override
        public final void run() {
            switch (this.action) {
                case 0:
                    AppHelper.openPrivacyPolicy(((MainNavigationListener) this.target).activity);
                    return;
                case 1:
                    // The pager page index is the action code minus one. Code 1 selects the first
                    // page.
                    ViewPager viewPager = (ViewPager) ((MainNavigationListener) this.target).activity.findCachedViewById(ViewIds.viewPager);
                    Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
                    viewPager.setCurrentItem(0);
                    return;
                case 2:
                    ViewPager viewPager2 = (ViewPager) ((MainNavigationListener) this.target).activity.findCachedViewById(ViewIds.viewPager);
                    Intrinsics.checkExpressionValueIsNotNull(viewPager2, "viewPager");
                    viewPager2.setCurrentItem(1);
                    return;
                case 3:
                    ViewPager viewPager3 = (ViewPager) ((MainNavigationListener) this.target).activity.findCachedViewById(ViewIds.viewPager);
                    Intrinsics.checkExpressionValueIsNotNull(viewPager3, "viewPager");
                    viewPager3.setCurrentItem(2);
                    return;
                case 4:
                    // Opens the store page, falling back to the web page
                    Context context = ((MainNavigationListener) this.target).activity;
                    // The market scheme is tried first. If no installed app handles it,
                    // startActivity throws ActivityNotFoundException and the same package id is
                    // opened as a web URL. A failure of that second intent is not caught.
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                        return;
                    } catch (ActivityNotFoundException e) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                        return;
                    }
                case 5:
                    AppHelper.showHowTo(((MainNavigationListener) this.target).activity);
                    return;
                case 6:
                    Context context2 = ((MainNavigationListener) this.target).activity;
                    // ACTION_SEND with the message/rfc822 type limits the chooser to apps that
                    // handle mail. The address array, subject and body are prefilled as extras.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@developer.example"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Your feedback for TikTok Video Downloader");
                    intent.putExtra(Intent.EXTRA_TEXT, "Your feedback/suggestions here");
                    intent.setType("message/rfc822");
                    context2.startActivity(Intent.createChooser(intent, "Choose an Email client :"));
                    return;
                case 7:
                    // The disclaimer dialog is built new on each tap, with false and null as its
                    // extra arguments.
                    new DisclaimerDialog(((MainNavigationListener) this.target).activity, false, null).show();
                    return;
                case 8:
                    AppHelper.showRatePrompt(((MainNavigationListener) this.target).activity);
                    return;
                case 9:
                    AppHelper.shareApp(((MainNavigationListener) this.target).activity);
                    return;
                default:
                    // A code outside 0 to 9 throws a NullPointerException when the runnable runs.
                    throw null;
            }
        }
    }
}
