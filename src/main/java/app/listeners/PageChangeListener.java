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
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public PageChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onPageSelected(int position) {
        MainActivity.selectTab(this.activity, position);
    }
}
