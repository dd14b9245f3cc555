/*
 * Runs the app's main screen: a toolbar, a navigation drawer and a tabbed ViewPager, all wired up
 * only after the disclaimer is accepted and the storage permission request has been sent. onCreate
 * either shows DisclaimerDialog or goes straight to requestStoragePermissions. Accepting the
 * dialog takes the same path, while declining closes the task's activities. setupViewPager builds
 * the adapter, tabs and drawer, and selectTabAt restyles the chosen tab. EventBus messages move
 * the pager through delayed DelayedTabAction runs, and connectivity callbacks are rebroadcast as
 * DownloadQueueEvent objects.
 */
package com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

import app.core.AppSettings;
import app.core.ViewIds;
import app.download.adapter.CompactTabPagerAdapter;
import app.dialogs.DisclaimerDialog;
import app.download.model.MainScreenEvent;
import app.download.model.DownloadQueueEvent;
import app.listeners.DrawerToggle;
import app.listeners.MainNavigationListener;
import app.listeners.PageChangeListener;
import app.moreapps.MoreAppsDialog;
import app.download.ui.DownloadFragment;
import app.download.ui.DownloadManagerFragment;
import app.download.ui.DownloadedResourcesFragment;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import app.util.AppHelper;

import app.network.ConnectivityActivity;
import com.fondesa.kpermissions.extension.ActivityExtensionsKt;
import com.fondesa.kpermissions.request.PermissionRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import kotlin.jvm.internal.Intrinsics;

/**
 * Hosts three tabs. EventBus.getDefault().register(this) in onCreate is paired with
 * unregister(this) in onDestroy.
 */
public final class MainActivity extends ConnectivityActivity {
    /**
     * Lazily created map from boxed view id to View, shared by every findCachedViewById call in
     * this activity.
     */
    public HashMap cachedViews;


    /**
     * Incremented by DelayedTabAction mode 0 and compared with 3 there. Nothing here saves it, so
     * each new activity instance starts from 0.
     */
    public int launchCount;
    /**
     * Null until setupViewPager runs. selectTabAt throws through Intrinsics if it is called before
     * then.
     */
    public CompactTabPagerAdapter pagerAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findCachedViewById call, because a lookup made before the layout
        // exists returns null.
        setContentView(R.layout.activity_main);

        // Must stay paired with the unregister(this) call in onDestroy.
        EventBus.getDefault().register(this);
        Toolbar toolbar = (Toolbar) findCachedViewById(ViewIds.toolbar);

        // Installs the toolbar as the support action bar
        setSupportActionBar(toolbar);

        // key_is_agreed is only read here, never written. While it is false, every launch shows
        // DisclaimerDialog before the permission request or the tabs.
        if(!AppSettings.getAppPreference().prefs.getBoolean("key_is_agreed", false)) {

            new DisclaimerDialog(this, true, new DisclaimerDialog.DisclaimerListener() {
                @Override
                public void onAccept() {
                    setTermsAccepted(MainActivity.this);
                }

                @Override
                public void onDecline() {
                    // finishAffinity finishes this activity and those below it in the task with
                    // the same affinity, so declining leaves the app.
                    finishAffinity();
                }
            }).show();
        } else {
            requestStoragePermissions();
        }
    }

    /**
     * Only the granted path builds the tabs. When denied, a toast is shown and the activity
     * finishes.
     */
    public final void requestStoragePermissions() {
        // Both storage permissions go into one request.
        PermissionRequest request = ActivityExtensionsKt.permissionsBuilder(this, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).build();
        // MainPermissionRequest is applied to the request before send(), so whatever it sets up is
        // in place when the result comes back.
        new MainPermissionRequest(this).invoke(request);
        request.send();
    }

    /**
     * Adds three fragments in a fixed order, and that order sets the positions used elsewhere: 0
     * is Download, 1 is Downloading, 2 is Gallery. The pager, tabs, drawer and navigation view are
     * then wired inside one try block. Any exception there makes the method return, so the
     * remaining steps in that block are skipped with no message.
     */
    public static final void setupViewPager(MainActivity activity) {

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
        // Each call makes a new adapter and overwrites the field, so selectTabAt always reads the
        // titles and icons of the latest adapter.
        activity.pagerAdapter = new CompactTabPagerAdapter(fragmentManager, activity);
        CompactTabPagerAdapter adapter = activity.pagerAdapter;
        if (adapter != null) {
            adapter.addFragment(new DownloadFragment(), "Download", R.drawable.ic_menu_slideshow);
            adapter = activity.pagerAdapter;
            if (adapter != null) {
                adapter.addFragment(new DownloadManagerFragment(), "Downloading", R.drawable.nav_icon_pending_downloads);
                adapter = activity.pagerAdapter;
                if (adapter != null) {
                    adapter.addFragment(new DownloadedResourcesFragment(), "Gallery", R.drawable.nav_icon_download_gallery);
                    try {
                        ViewPager viewPager = (ViewPager) activity.findCachedViewById(ViewIds.viewPager);
                        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
                        adapter = activity.pagerAdapter;
                        if (adapter != null) {
                            viewPager.setAdapter(adapter);
                            TabLayout tabLayout = (TabLayout) activity.findCachedViewById(ViewIds.tabLayout);
                            // setupWithViewPager follows setAdapter, so the tabs are created from
                            // the adapter's pages.
                            tabLayout.setupWithViewPager((ViewPager) activity.findCachedViewById(ViewIds.viewPager));
                            viewPager = (ViewPager) activity.findCachedViewById(ViewIds.viewPager);
                            Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
                            adapter = activity.pagerAdapter;
                            if (adapter != null) {
                                // With the limit equal to the page count (3 here), every page
                                // stays alive while off screen, so no fragment is torn down as the
                                // user swipes.
                                viewPager.setOffscreenPageLimit(adapter.getCount());
                                ((ViewPager) activity.findCachedViewById(ViewIds.viewPager)).addOnPageChangeListener(new PageChangeListener(activity));
                                tabLayout = (TabLayout) activity.findCachedViewById(ViewIds.tabLayout);
                                Intrinsics.checkExpressionValueIsNotNull(tabLayout, "tabLayout");
                                int tabCount = tabLayout.getTabCount();
                                // setupWithViewPager has created the tabs, and this loop replaces
                                // each tab's content with the adapter's custom view for that
                                // position. The view is cleared first so the new one is installed
                                // on an empty tab.
                                for (int index = 0; index < tabCount; ++index) {
                                    TabLayout.Tab tab = ((TabLayout) activity.findCachedViewById(ViewIds.tabLayout)).getTabAt(index);
                                    if (tab != null) {
                                        Intrinsics.checkExpressionValueIsNotNull(tab, "tabLayout.getTabAt(i)!!");
                                        tab.setCustomView(null);
                                        adapter = activity.pagerAdapter;
                                        if (adapter != null) {
                                            tab.setCustomView(adapter.createTabView(index));
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                }

                                // Marks tab 0 as selected. selectTabAt resets every tab again
                                // before highlighting the chosen one.
                                activity.selectTabAt(0);
                                DrawerLayout drawerLayout = (DrawerLayout) activity.findCachedViewById(ViewIds.drawer_layout);
                                Toolbar toolbar = (Toolbar) activity.findCachedViewById(ViewIds.toolbar);
                                // The toggle links the drawer to the toolbar's navigation button.
                                // The two strings are its open and close accessibility
                                // descriptions.
                                ActionBarDrawerToggle drawerToggle = new DrawerToggle(activity, activity, drawerLayout, toolbar, R.string.openDrawer,
                                        R.string.closeDrawer);
                                DrawerArrowDrawable arrowDrawable = drawerToggle.getDrawerArrowDrawable();

                                Intrinsics.checkExpressionValueIsNotNull(arrowDrawable, "actionBarDrawerToggle.drawerArrowDrawable");
                                arrowDrawable.setColor(Color.WHITE);

                                drawerLayout = (DrawerLayout) activity.findCachedViewById(ViewIds.drawer_layout);
                                // A null drawer throws a NullPointerException, which the
                                // surrounding catch turns into an early return.
                                if (drawerLayout == null) {
                                    throw null;
                                } else {
                                    // The toggle must be in the drawer's listener list before syncState()
                                    // is called on it.
                                    drawerLayout.addDrawerListener(drawerToggle);
                                    drawerToggle.syncState();

                                    NavigationView navigationView = (NavigationView) activity.findCachedViewById(ViewIds.nav_view);
                                    // Drawer menu selections go to MainNavigationListener, which
                                    // is handed this activity.
                                    navigationView.setNavigationItemSelectedListener(new MainNavigationListener(activity));
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                    } catch (Exception exception) {
                        return;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    /**
     * Restyles the tabs in two passes. First every tab gets the adapter's normal view. Then the
     * tab at selectedPosition gets a newly inflated custom_tab view with its title and icon tinted
     * yellow. Example: selectTabAt(2) leaves Download and Downloading in their normal style and
     * shows Gallery in yellow. A position with no tab makes getTabAt return null, which throws
     * through Intrinsics.throwNpe.
     */
    public final void selectTabAt(int selectedPosition) {
        TabLayout tabLayout = (TabLayout) this.findCachedViewById(ViewIds.tabLayout);
        Intrinsics.checkExpressionValueIsNotNull(tabLayout, "tabLayout");
        int tabCount = tabLayout.getTabCount();
        for(int index = 0; index < tabCount; ++index) {
            TabLayout.Tab tab = ((TabLayout)this.findCachedViewById(ViewIds.tabLayout)).getTabAt(index);
            if(tab == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            tab.setCustomView(null);
            CompactTabPagerAdapter adapter = this.pagerAdapter;
            if(adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }

            tab.setCustomView(adapter.createTabView(index));
        }

        TabLayout.Tab tab = ((TabLayout)this.findCachedViewById(ViewIds.tabLayout)).getTabAt(selectedPosition);
        if(tab == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        tab.setCustomView(null);
        CompactTabPagerAdapter adapter = this.pagerAdapter;
        if(adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }

        // Inflated without a parent. The tab becomes its parent once it is set as the custom view.
        View convertView = LayoutInflater.from(adapter.context).inflate(R.layout.custom_tab, null);
        Intrinsics.checkExpressionValueIsNotNull(convertView, "LayoutInflater.from(cont….layout.custom_tab, null)");
        TextView tabTextView = convertView.findViewById(R.id.tabTextView);
        ImageView ivIcon = convertView.findViewById(R.id.iv_icon);
        Intrinsics.checkExpressionValueIsNotNull(tabTextView, "tabTextView");
        // titles and iconIds are indexed in the order the fragments were added, so this position
        // is the same as the pager position.
        tabTextView.setText(adapter.titles.get(selectedPosition));
        Context context = adapter.context;
        if(context == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        tabTextView.setTextColor(ContextCompat.getColor(context, R.color.yellow));

        Object iconId = adapter.iconIds.get(selectedPosition);
        Intrinsics.checkExpressionValueIsNotNull(iconId, "mFragmentIconList[position]");
        // iconIds holds boxed numbers, so the value is unboxed to an int resource id.
        ivIcon.setImageResource(((Number)iconId).intValue());
        ivIcon.setColorFilter(ContextCompat.getColor(adapter.context, R.color.yellow));
        tab.setCustomView(convertView);
    }

    /**
     * Static entry point that only forwards to selectTabAt.
     */
    public static final void selectTab(MainActivity activity, int position) {
        activity.selectTabAt(position);
    }

    /**
     * Accepting the disclaimer only starts the permission request. Nothing here saves the
     * acceptance.
     */
    public static final void setTermsAccepted(MainActivity activity) {
        activity.requestStoragePermissions();
    }

    /**
     * When flag is true, the values are rebroadcast as a DownloadQueueEvent and the view moves to tab 1
     * after 500 ms. Otherwise, show_download_fragment moves it to tab 0 after 300 ms. Any other
     * action, or a missing one, is ignored.
     */
    @Subscribe
    public final void getMessage(MainScreenEvent event) {
        // A null event throws through Intrinsics before any field is read.
        if(event == null) {
            Intrinsics.checkParameterIsNotNull(null, "event");
            throw null;
        } else {
            // new Handler() binds to the Looper of the thread delivering the event. With the
            // default posting mode of @Subscribe, that is the thread that posted MainScreenEvent,
            // so that thread needs a Looper. The queue event is posted before the tab switch is
            // scheduled.
            if(event.flag) {
                EventBus.getDefault().post(new DownloadQueueEvent(true, event.values));
                (new Handler()).postDelayed(new DelayedTabAction(0, this), 500L);
            } else {
                // The action key is read only when flag is false. A null action skips the switch
                // entirely.
                String action = event.values.getAsString("action");
                if(action != null) {
                    // The hashCode switch only narrows the choice and the equals call decides.
                    // Both paths then fall through to the return.
                    switch(action.hashCode()) {
                        case 441140069:
                            if(action.equals("show_download_fragment")) {
                                (new Handler()).postDelayed(new DelayedTabAction(1, this), 300L);
                            }
                        default:
                            return;
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Next it returns any tab other than tab 0 to tab 0.
        // Only on tab 0 with the drawer closed does it offer the exit dialog.
        if(((DrawerLayout)this.findCachedViewById(ViewIds.drawer_layout)).isDrawerOpen(Gravity.START)) {
            ((DrawerLayout)this.findCachedViewById(ViewIds.drawer_layout)).closeDrawers();
        } else {
            ViewPager viewPager = (ViewPager)this.findCachedViewById(ViewIds.viewPager);
            Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
            if(viewPager.getCurrentItem() != 0) {
                viewPager = (ViewPager)this.findCachedViewById(ViewIds.viewPager);
                Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
                viewPager.setCurrentItem(0);
            } else {
                MoreAppsDialog exitDialog = new MoreAppsDialog(this, new MoreAppsDialog.MoreAppsListener() {
                    @Override
                    public void onExitConfirmed() {
                        // The activity finishes only when the dialog reports that the exit was
                        // confirmed.
                        MainActivity.this.finish();
                    }
                });
                exitDialog.show();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(menu == null) {
            Intrinsics.checkParameterIsNotNull(null, "menu");
            throw null;
        } else {
            MenuInflater menuInflater = this.getMenuInflater();
            // Returning true makes the inflated menu appear.
            menuInflater.inflate(R.menu.main_menu, menu);
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item == null) {
            Intrinsics.checkParameterIsNotNull(null, "item");
            throw null;
        } else {
            boolean handled;
            switch(item.getItemId()) {
                case R.id.action_policy:
                    AppHelper.openPrivacyPolicy(this);
                    handled = true;
                    break;
                case R.id.action_rate:
                    AppHelper.showRatePrompt(this);
                    handled = true;
                    break;
                case R.id.action_share:
                    AppHelper.shareApp(this);
                    handled = true;
                    break;
                default:
                    // Ids not listed here go to the superclass, which decides whether the item was
                    // handled.
                    handled = super.onOptionsItemSelected(item);
            }

            return handled;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFastConnectionAvailable() {

    }

    @Override
    public void onSlowConnectionAvailable() {
    }

    /**
     * The four handlers below each post a DownloadQueueEvent with flag false. Receivers tell them apart
     * by the action key and its extra value.
     */
    @Override
    public void onMobileDataConnected() {
        ContentValues values = new ContentValues();
        values.put("action", "check_connection");
        // The connection type is sent as a string: MOBILE_DATA here and WIFI in onWifiConnected.
        values.put("current_connection_type","MOBILE_DATA");
        EventBus.getDefault().post(new DownloadQueueEvent(false, values));
    }

    @Override
    public void onDisconnected() {
        ContentValues values = new ContentValues();
        values.put("action", "network_available");
        // put with a boolean stores a Boolean, so receivers read it with getAsBoolean.
        values.put("is_connected", false);
        EventBus.getDefault().post(new DownloadQueueEvent(false, values));
    }

    @Override
    public void onConnected() {
        ContentValues values = new ContentValues();
        values.put("action", "network_available");
        values.put("is_connected", true);
        EventBus.getDefault().post(new DownloadQueueEvent(false, values));
    }

    @Override
    public void onWifiConnected() {
        ContentValues values = new ContentValues();
        values.put("action", "check_connection");
        values.put("current_connection_type","WIFI");
        EventBus.getDefault().post(new DownloadQueueEvent(false, values));
    }

    @Override
    public void onStillConnected() {

    }

    /**
     * Works like the lookup in ImagePreviewActivity. A miss calls findViewById, and a stored null
     * also counts as a miss, so a view not yet in the layout is looked up again on the next call.
     */
    public View findCachedViewById(int viewId) {
        if(this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View view = (View)this.cachedViews.get(viewId);
        if(view == null) {
            view = this.findViewById(viewId);
            this.cachedViews.put(viewId, view);
        }

        return view;
    }
}
