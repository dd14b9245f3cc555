/*
 * Runs once per process, before any activity. It stores AppPreferences in AppSettings, creates the
 * shared AdManager in the static field, and starts OneSignal with ActivityNavigator as the opened
 * handler and NoOpListener as the received handler.
 */
package com.selravia.videodownload.videodownloaderfortiktok.nowatermark;

import android.app.Application;

import app.core.AppSettings;
import app.download.action.ActivityNavigator;
import app.download.action.NoOpListener;
import app.download.storage.AdManager;
import app.download.storage.AppPreferences;

import com.onesignal.OneSignal;

/**
 * The app's Application: gives AppSettings its preferences, holds the one AdManager and hands the
 * push handlers to the push SDK.
 */
public class MyApplication extends Application {
    /**
     * Null until onCreate has run. Being public and static, it can be reached from anywhere in the
     * process through getAdManager.
     */
    public static AdManager adManager;

    public static AdManager getAdManager() {
        return adManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppSettings.setAppPreference(new AppPreferences(this));
        adManager = new AdManager(this);
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new ActivityNavigator(this))
                .setNotificationReceivedHandler(new NoOpListener())
                .init();
    }
}
