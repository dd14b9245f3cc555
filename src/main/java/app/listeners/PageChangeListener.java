package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.MainActivity;

/**
 * Keeps the tab selection in step with the pager. Only c forwards the page index to
 * MainActivity.selectTab, and a and b do nothing.
 */
public final class PageChangeListener implements ViewPager.i {
    public final MainActivity activity;

    @Override
    public void b(int i) {
    }

    @Override
    public void a(int i, float f, int i2) {
    }

    public PageChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void c(int i) {
        MainActivity.selectTab(this.activity, i);
    }
}
