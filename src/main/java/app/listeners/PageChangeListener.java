package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.MainActivity;

/**
 * Keeps the tab selection in step with the pager. Only onPageSelected forwards the page index to
 * MainActivity.selectTab, and the other two do nothing.
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    public PageChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onPageSelected(int i) {
        MainActivity.selectTab(this.activity, i);
    }
}
