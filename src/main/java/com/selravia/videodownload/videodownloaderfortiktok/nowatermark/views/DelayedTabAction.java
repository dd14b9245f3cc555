/*
 * Runs one of two delayed tab switches on a MainActivity. Mode 0 moves the pager to position 1 and
 * counts the visit toward a rating prompt. Mode 1 moves it back to position 0. owner must be a
 * MainActivity, because both branches cast it to one.
 */
package com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views;

import androidx.viewpager.widget.ViewPager;

import app.core.AppSettings;
import app.core.ViewIds;

import app.util.AppHelper;
import kotlin.jvm.internal.Intrinsics;

public final class DelayedTabAction implements Runnable {
    public final int mode;
    public final Object owner;

    @Override
    public final void run() {
        ViewPager viewPager;
        switch(this.mode) {
            case 0:
                viewPager = (ViewPager)((MainActivity)this.owner).findCachedViewById(ViewIds.viewPager);
                Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
                viewPager.setCurrentItem(1);
                MainActivity activity = (MainActivity)this.owner;
                ++activity.launchCount;
                // Asks for a rating on the third time, unless one was already given
                if(!AppSettings.getAppPreference().prefs.getBoolean("key_is_rating_given",false)) {
                    // The test is an equality, so the prompt fires only on the run that brings the
                    // count to exactly 3. Later runs skip it.
                    if(3 == activity.launchCount) {
                        AppHelper.showRatePrompt(activity);
                    }
                }
                break;
            case 1:
                viewPager = (ViewPager)((MainActivity)this.owner).findCachedViewById(ViewIds.viewPager);
                Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
                viewPager.setCurrentItem(0);
                break;
            default:
                // Any mode other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public DelayedTabAction(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }
}
