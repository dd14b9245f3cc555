/*
 * Hosts a four-page downloads screen: a ViewPager filled by TabPagerAdapter with video, music,
 * thumbnail and profile-picture pages, tied to a TabLayout whose tabs use custom views.
 * onViewCreated builds the adapter, links the pager and the tabs, and adds a page listener that
 * calls selectTab, so both swipes and tab taps repaint the tab row. Views are reached through
 * findCachedView, whose map is emptied in onDestroyView so that a recreated view hierarchy never
 * gets views from the old one.
 */
package app.download.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

import app.core.ViewIds;
import app.download.adapter.TabPagerAdapter;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

public final class DownloadedResourcesFragment extends Fragment {

    /**
     * Set in onViewCreated; selectTab reads its context, titles and iconIds, so it must exist
     * before selectTab first runs.
     */
    public TabPagerAdapter adapter;
    /**
     * Maps view ids, boxed as Integer keys, to views found under getView(); created lazily by
     * findCachedView and emptied when the view is destroyed.
     */
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_downloaded_resources, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the hierarchy being torn down, so they are dropped here;
        // otherwise the next onViewCreated would be handed views from the old layout.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentManager fragmentManager = getChildFragmentManager();
        Context context = getContext();
        // The child fragment manager makes the page fragments children of this fragment rather
        // than of the activity.
        this.adapter = new TabPagerAdapter(fragmentManager, context);
        // The order of the addFragment calls fixes each page index: 0 Videos, 1 Music, 2
        // Thumbnails, 3 Profile Pics. selectTab indexes titles and iconIds by the same positions.
        this.adapter.addFragment(new DownloadedVideosFragment(), "Videos", R.drawable.nav_icon_download_gallery);
        this.adapter.addFragment(new DownloadedMusicFragment(), "Music", R.drawable.ic_icon_music);
        this.adapter.addFragment(new ThumbnailsFragment(), "Thumbnails", R.drawable.ic_icon_photo);
        this.adapter.addFragment(new DownloadedProfilesFragment(), "Profile Pics", R.drawable.ic_icon_profile);

        ViewPager viewPager = (ViewPager) findCachedView(ViewIds.viewPager);
        // The adapter is set before setupWithViewPager, so the TabLayout builds one tab for each
        // adapter page.
        viewPager.setAdapter(this.adapter);
        ((TabLayout) findCachedView(ViewIds.tabLayout)).setupWithViewPager(
                (ViewPager) findCachedView(ViewIds.viewPager)
        );
        ViewPager viewPager2 = (ViewPager) findCachedView(ViewIds.viewPager);
        // With four pages the limit is 4, so every page stays created while swiping and none is
        // rebuilt.
        viewPager2.setOffscreenPageLimit(this.adapter.getCount());
        ((ViewPager) findCachedView(ViewIds.viewPager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Runs for swipes and also for tab taps, because setupWithViewPager turns a tap into a
            // page change.
            @Override public void onPageSelected(int position) { selectTab(position); }
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override public void onPageScrollStateChanged(int state) {}
        });
        TabLayout tabLayout = (TabLayout) findCachedView(ViewIds.tabLayout);
        int tabCount = tabLayout.getTabCount();
        // Gives every tab the adapter's default custom view; setting null first detaches any
        // custom view the tab already holds.
        for (int index = 0; index < tabCount; index++) {
            TabLayout.Tab tab = ((TabLayout) findCachedView(ViewIds.tabLayout)).getTabAt(index);
            if (tab != null) {
                tab.setCustomView(null);
                tab.setCustomView(this.adapter.createTabView(index));
            } else {
                throw new NullPointerException();
            }
        }
        // Page 0 is shown first, so its tab gets the highlighted view.
        selectTab(0);
    }

    /**
     * Looks a view up under the fragment's root once and then serves it from viewCache. Before the
     * root exists or after it is gone, it returns null and stores nothing. A null result from
     * findViewById is stored but still reads as a miss, so it is searched for again on the next
     * call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    // Resets every tab to its default view, then gives the selected tab a highlighted view.
    public final void selectTab(int position) {
        TabLayout tabLayout = (TabLayout) findCachedView(ViewIds.tabLayout);
        int tabCount = tabLayout.getTabCount();
        for (int index = 0; index < tabCount; index++) {
            TabLayout.Tab tab = ((TabLayout) findCachedView(ViewIds.tabLayout)).getTabAt(index);
            if (tab != null) {
                tab.setCustomView(null);
                tab.setCustomView(this.adapter.createTabView(index));
            } else {
                throw new NullPointerException();
            }
        }
        // The highlighted view is inflated here rather than taken from createTabView: the title
        // comes from titles at position, and the text and icon are tinted yellow. For position 2
        // it shows Thumbnails with the photo icon.
        TabLayout.Tab tab = ((TabLayout) findCachedView(ViewIds.tabLayout)).getTabAt(position);
        if (tab != null) {
            tab.setCustomView(null);
            View view = LayoutInflater.from(this.adapter.context).inflate(R.layout.custom_tab_resource, null);
            TextView textView = view.findViewById(R.id.tabTextView);
            ImageView iconView = view.findViewById(R.id.iv_icon);
            textView.setText(this.adapter.titles.get(position));
            Context context = this.adapter.context;
            if (context != null) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.yellow));
                Object iconId = this.adapter.iconIds.get(position);
                iconView.setImageResource(((Number) iconId).intValue());
                iconView.setColorFilter(ContextCompat.getColor(this.adapter.context, R.color.yellow));
                tab.setCustomView(view);
            } else {
                throw new NullPointerException();
            }
        } else {
            throw new NullPointerException();
        }
    }

}
