package com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.core.AppSettings;
import app.core.ViewIds;
import app.download.adapter.CompactTabPagerAdapter;
import app.dialogs.DisclaimerDialog;
import com.app.video.downloader.core.events.ActivityMessageEvent;
import com.app.video.downloader.core.events.MessageEvent;
import app.listeners.DrawerToggle;
import app.listeners.MainNavigationListener;
import app.listeners.PageChangeListener;
import app.moreapps.MoreAppsDialog;
import app.download.ui.DownloadFragment;
import app.download.ui.DownloadManagerFragment;
import app.download.ui.DownloadedResourcesFragment;

import u.b.k.c;
import u.b.k.u_2;
import u.b.k.x_2;
import u.m.d.r;
import u.w.z_2;

import shim.kotlin.i;
import v.o.b.l;
import v.o.c.g;
import v.o.c.h;

import y.a.a.m;

/**
 * Hosts three tabs. y.a.a.c.b().k(this) in onCreate is paired with m(this) in onDestroy.
 */
public final class MainActivity extends k.b.a.a {
    public HashMap cachedViews;


    /**
     * Only DelayedTabAction mode 0 increments this. It lives on this instance, so it starts again
     * at 0 whenever the activity is recreated.
     */
    public int launchCount;
    public CompactTabPagerAdapter pagerAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must stay paired with the m(this) call in onDestroy.
        y.a.a.c.b().k(this);
        Toolbar toolbar = (Toolbar) findCachedViewById(ViewIds.toolbar);

        // Installs the toolbar as the support action bar
        u.b.k.n delegate = (u.b.k.n) z();
        if (delegate.g_3 instanceof Activity) {
            delegate.F();
            u.b.k.a actionBar = delegate.l;
            // A window decor action bar and a Toolbar cannot both be used, so this throws instead.
            if (actionBar instanceof x_2) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            delegate.m_2 = null;
            if (actionBar != null) {
                actionBar.h();
            }
            Window window;
            Window.Callback callback;
            if (toolbar != null) {
                Object host = delegate.g_3;
                u_2 toolbarActionBar = new u_2(toolbar, host instanceof Activity ? ((Activity) host).getTitle() : delegate.n,
                        delegate.j_2);
                delegate.l = toolbarActionBar;
                window = delegate.i_2;
                callback = toolbarActionBar.c;
            } else {
                delegate.l = null;
                window = delegate.i_2;
                callback = delegate.j_2;
            }
            // With a toolbar, window callbacks go through the toolbar action bar. Without one,
            // they fall back to j_2.
            window.setCallback(callback);
            delegate.g();
        }

        AppSettings appSettings = AppSettings.INSTANCE;
        // Storage permissions are requested only after the disclaimer is accepted. Declining
        // finishes every activity in the task.
        if(!AppSettings.getAppPreference().preferences.getBoolean("key_is_agreed", false)) {

            new DisclaimerDialog(this, true, new DisclaimerDialog.DisclaimerListener() {
                @Override
                public void onAccept() {
                    setTermsAccepted(MainActivity.this);
                }

                @Override
                public void onDecline() {
                    finishAffinity();
                }
            }).show();
        } else {
            requestStoragePermissions();
        }
    }

    /**
     * Only the granted path builds the tabs. The denied callback returns without doing anything,
     * so nothing is set up in that case.
     */
    public final void requestStoragePermissions() {
        k.f.a.c.b request = ((k.f.a.a.a) z_2.I0(this, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)).a();

        final class PermissionListeners extends h implements l<k.f.a.b.c, i> {
            @Override
            public i e(k.f.a.b.c bind) {
                // A null receiver fails at once.
                if(bind == null)  {
                    g.f("$receiver");
                    throw null;
                }
                l<Object, i> onAccepted = new l<Object, i>() {
                    @Override
                    public i e(Object permissions) {
                        setupViewPager(MainActivity.this);
                        return i.a;
                    }
                };
                bind.a.f(new k.f.a.b.a(onAccepted));

                l<Object, i> onDenied = new l<Object, i>() {
                    @Override
                    public i e(Object permissions) {
                        return i.a;
                    }
                };
                bind.a.g(new k.f.a.b.b(onDenied));
                return i.a;
            }

            public PermissionListeners() {
                super(1);
            }
        }
        z_2.z0(request, new PermissionListeners());
        request.c();
    }

    /**
     * Tab order is fixed: 0 is Download, 1 is Downloading, 2 is Gallery. DelayedTabAction switches
     * to indices 1 and 0, so changing this order changes where it lands.
     */
    public static final void setupViewPager(MainActivity activity) {

        r fragmentManager = activity.v();
        g.b(fragmentManager, "supportFragmentManager");
        activity.pagerAdapter = new CompactTabPagerAdapter(fragmentManager, activity);
        CompactTabPagerAdapter adapter = activity.pagerAdapter;
        // pagerAdapter was just assigned, so these null branches only guard against it being
        // cleared in between.
        if (adapter != null) {
            adapter.addFragment(new DownloadFragment(), "Download", R.drawable.ic_menu_slideshow);
            adapter = activity.pagerAdapter;
            if (adapter != null) {
                adapter.addFragment(new DownloadManagerFragment(), "Downloading", R.drawable.nav_icon_pending_downloads);
                adapter = activity.pagerAdapter;
                if (adapter != null) {
                    adapter.addFragment(new DownloadedResourcesFragment(), "Gallery", R.drawable.nav_icon_download_gallery);
                    // Any exception from here on returns quietly, which can leave the pager set up
                    // but the drawer toggle and navigation listener missing.
                    try {
                        ViewPager viewPager = (ViewPager) activity.findCachedViewById(ViewIds.viewPager);
                        g.b(viewPager, "viewPager");
                        adapter = activity.pagerAdapter;
                        if (adapter != null) {
                            viewPager.setAdapter(adapter);
                            TabLayout tabLayout = (TabLayout) activity.findCachedViewById(ViewIds.tabLayout);
                            tabLayout.setupWithViewPager((ViewPager) activity.findCachedViewById(ViewIds.viewPager));
                            viewPager = (ViewPager) activity.findCachedViewById(ViewIds.viewPager);
                            g.b(viewPager, "viewPager");
                            adapter = activity.pagerAdapter;
                            if (adapter != null) {
                                viewPager.setOffscreenPageLimit(adapter.c());
                                ((ViewPager) activity.findCachedViewById(ViewIds.viewPager)).b(new PageChangeListener(activity));
                                tabLayout = (TabLayout) activity.findCachedViewById(ViewIds.tabLayout);
                                g.b(tabLayout, "tabLayout");
                                int tabCount = tabLayout.getTabCount();
                                // Every tab gets the adapter's view for its index.
                                for (int index = 0; index < tabCount; ++index) {
                                    TabLayout.g tab = ((TabLayout) activity.findCachedViewById(ViewIds.tabLayout)).g(index);
                                    if (tab != null) {
                                        g.b(tab, "tabLayout.getTabAt(i)!!");
                                        tab.e = null;
                                        tab.b();
                                        adapter = activity.pagerAdapter;
                                        if (adapter != null) {
                                            tab.e = adapter.createTabView(index);
                                            tab.b();
                                        } else {
                                            g.g("adapter");
                                            throw null;
                                        }
                                    } else {
                                        g.e();
                                        throw null;
                                    }
                                }

                                // selectTabAt rebuilds every tab again and then highlights tab 0.
                                activity.selectTabAt(0);
                                DrawerLayout drawerLayout = (DrawerLayout) activity.findCachedViewById(ViewIds.drawer_layout);
                                Toolbar toolbar = (Toolbar) activity.findCachedViewById(ViewIds.toolbar);
                                c drawerToggle = new DrawerToggle(activity, activity, drawerLayout, toolbar, R.string.openDrawer,
                                        R.string.closeDrawer);
                                u.b.m.a.d arrowDrawable = drawerToggle.c;

                                g.b(arrowDrawable, "actionBarDrawerToggle.drawerArrowDrawable");
                                // The drawable is invalidated only when the colour actually
                                // changes, which avoids a redraw that is not needed.
                                if (-1 != arrowDrawable.a_4.getColor()) {
                                    arrowDrawable.a_4.setColor(-1);
                                    arrowDrawable.invalidateSelf();
                                }

                                drawerLayout = (DrawerLayout) activity.findCachedViewById(ViewIds.drawer_layout);
                                if (drawerLayout == null) {
                                    // A missing drawer throws here, and the surrounding catch
                                    // swallows it.
                                    throw null;
                                } else {
                                    if (drawerLayout.x == null) {
                                        drawerLayout.x = new ArrayList<>();
                                    }

                                    // The toggle must be in the drawer's listener list before f()
                                    // is called on it.
                                    drawerLayout.x.add(drawerToggle);
                                    drawerToggle.f();

                                    NavigationView navigationView = (NavigationView) activity.findCachedViewById(ViewIds.nav_view);
                                    navigationView.setNavigationItemSelectedListener(new MainNavigationListener(activity));
                                }
                            } else {
                                g.g("adapter");
                                throw null;
                            }
                        } else {
                            g.g("adapter");
                            throw null;
                        }
                    } catch (Exception exception) {
                        return;
                    }
                } else {
                    g.g("adapter");
                    throw null;
                }
            } else {
                g.g("adapter");
                throw null;
            }
        } else {
            g.g("adapter");
            throw null;
        }
    }

    /**
     * Resets every tab to the adapter's view, then swaps the selected one for a custom_tab view
     * tinted yellow. selectedPosition must be a valid index because titles and iconIds are read
     * with it directly.
     */
    public final void selectTabAt(int selectedPosition) {
        TabLayout tabLayout = (TabLayout) this.findCachedViewById(ViewIds.tabLayout);
        g.b(tabLayout, "tabLayout");
        int tabCount = tabLayout.getTabCount();
        for(int index = 0; index < tabCount; ++index) {
            TabLayout.g tab = ((TabLayout)this.findCachedViewById(ViewIds.tabLayout)).g(index);
            if(tab == null) {
                g.e();
                throw null;
            }

            tab.e = null;
            tab.b();
            CompactTabPagerAdapter adapter = this.pagerAdapter;
            if(adapter == null) {
                g.g("adapter");
                throw null;
            }

            tab.e = adapter.createTabView(index);
            tab.b();
        }

        TabLayout.g tab = ((TabLayout)this.findCachedViewById(ViewIds.tabLayout)).g(selectedPosition);
        if(tab == null) {
            g.e();
            throw null;
        }

        tab.e = null;
        tab.b();
        CompactTabPagerAdapter adapter = this.pagerAdapter;
        if(adapter == null) {
            g.g("adapter");
            throw null;
        }

        // The view is inflated with no parent, because the tab takes it as a standalone view.
        View convertView = LayoutInflater.from(adapter.context).inflate(R.layout.custom_tab, null);
        g.b(convertView, "LayoutInflater.from(cont….layout.custom_tab, null)");
        TextView tabTextView = (TextView) convertView.findViewById(R.id.tabTextView);
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
        g.b(tabTextView, "tabTextView");
        tabTextView.setText((CharSequence)((String)adapter.titles.get(selectedPosition)));
        Context context = adapter.context;
        if(context == null) {
            g.e();
            throw null;
        }

        tabTextView.setTextColor(u.h.f.a.b(context, R.color.yellow));

        Object iconId = adapter.iconIds.get(selectedPosition);
        g.b(iconId, "mFragmentIconList[position]");
        ivIcon.setImageResource(((Number)iconId).intValue());
        ivIcon.setColorFilter(u.h.f.a.b(adapter.context, R.color.yellow));
        tab.e = convertView;
        tab.b();
    }

    public static final void selectTab(MainActivity activity, int position) {
        activity.selectTabAt(position);
    }

    public static final void setTermsAccepted(MainActivity activity) {
        activity.requestStoragePermissions();
    }

    /**
     * When flag is true, the values are rebroadcast as a MessageEvent and the view moves to tab 1
     * after 500 ms. Otherwise, show_download_fragment moves it to tab 0 after 300 ms. Any other
     * action, or a missing one, is ignored.
     */
    @m
    public final void getMessage(ActivityMessageEvent event) {
        if(event == null) {
            g.f("event");
            throw null;
        } else {
            if(event.flag) {
                y.a.a.c.b().g( new MessageEvent(true, event.values));
                (new Handler()).postDelayed(new DelayedTabAction(0, this), 500L);
            } else {
                String action = event.values.getAsString("action");
                if(action != null) {
                    // The hashCode match is confirmed with equals. Falling into default only
                    // returns, so the missing break changes nothing.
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
        // Back first closes an open drawer, then returns to the first tab. The exit dialog is
        // offered only from the first tab.
        if(((DrawerLayout)this.findCachedViewById(ViewIds.drawer_layout)).m(8388611)) {
            ((DrawerLayout)this.findCachedViewById(ViewIds.drawer_layout)).c(false);
        } else {
            ViewPager viewPager = (ViewPager)this.findCachedViewById(ViewIds.viewPager);
            g.b(viewPager, "viewPager");
            if(viewPager.getCurrentItem() != 0) {
                viewPager = (ViewPager)this.findCachedViewById(ViewIds.viewPager);
                g.b(viewPager, "viewPager");
                viewPager.setCurrentItem(0);
            } else {
                MoreAppsDialog exitDialog = new MoreAppsDialog(this, new MoreAppsDialog.MoreAppsListener() {
                    @Override
                    public void onExitConfirmed() {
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
            g.f("menu");
            throw null;
        } else {
            MenuInflater menuInflater = this.getMenuInflater();
            menuInflater.inflate(R.menu.main_menu, menu);
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item == null) {
            g.f("item");
            throw null;
        } else {
            boolean handled;
            switch(item.getItemId()) {
                case R.id.action_policy:
                    z_2.F0(this);
                    handled = true;
                    break;
                case R.id.action_rate:
                    z_2.e(this);
                    handled = true;
                    break;
                case R.id.action_share:
                    z_2.d(this);
                    handled = true;
                    break;
                default:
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
        y.a.a.c.b().m(this);
    }

    @Override
    public void i() {

    }

    @Override
    public void f() {
    }

    /**
     * The four handlers below each post a MessageEvent with flag false. Receivers tell them apart
     * by the action key and its extra value.
     */
    @Override
    public void n() {
        ContentValues values = new ContentValues();
        values.put("action", "check_connection");
        values.put("current_connection_type","MOBILE_DATA");
        y.a.a.c.b().g(new MessageEvent(false, values));
    }

    @Override
    public void p() {
        ContentValues values = new ContentValues();
        values.put("action", "network_available");
        values.put("is_connected", false);
        y.a.a.c.b().g(new MessageEvent(false, values));
    }

    @Override
    public void r() {
        ContentValues values = new ContentValues();
        values.put("action", "network_available");
        values.put("is_connected", true);
        y.a.a.c.b().g(new MessageEvent(false, values));
    }

    @Override
    public void e() {
        ContentValues values = new ContentValues();
        values.put("action", "check_connection");
        values.put("current_connection_type","WIFI");
        y.a.a.c.b().g(new MessageEvent(false, values));
    }

    @Override
    public void k() {

    }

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
