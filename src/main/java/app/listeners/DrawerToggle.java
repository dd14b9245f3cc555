package app.listeners;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.MainActivity;

import androidx.appcompat.app.ActionBarDrawerToggle;

public final class DrawerToggle extends ActionBarDrawerToggle {
    /**
     * Passes the activity, drawer, toolbar and both ints unchanged to the base constructor.
     */
    public DrawerToggle(MainActivity mainActivity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int i, int i2) {
        super(activity, drawerLayout, toolbar, i, i2);
    }
}
