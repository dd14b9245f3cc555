/*
 * Feeds a fragment pager from three parallel lists of fragments, titles and icon resource ids,
 * which addFragment appends to together. getCount, getItem, getPageTitle and createTabView all
 * index these lists by the same position. It matches CompactTabPagerAdapter except that tab views
 * inflate custom_tab_resource.
 */
package app.download.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;

import java.util.ArrayList;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    public final Context context;
    /**
     * The lists are parallel: index i in fragments, titles and iconIds belongs to the same page.
     */
    public final ArrayList<Fragment> fragments;
    public final ArrayList<String> titles;
    public final ArrayList<Integer> iconIds;

    @Override
    public int getCount() {
        // The count follows fragments alone. The titles and iconIds lists stay aligned only
        // because addFragment appends to all three.
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        Object fragment = fragments.get(position);
        Intrinsics.checkExpressionValueIsNotNull(fragment, "mFragmentList[position]");
        return (Fragment)fragment;
    }

    /**
     * Appends one page, so call order fixes tab order: the first call is position 0. Pages added
     * after the adapter is attached need notifyDataSetChanged, which is not called here.
     */
    public final void addFragment(Fragment fragment, String title, int iconId) {
        this.fragments.add(fragment);
        this.titles.add(title);
        this.iconIds.add(iconId);
    }

    public final View createTabView(int position) {
        // Inflated with no parent, so layout params on the root of custom_tab_resource are not
        // applied.
        View view = LayoutInflater.from(this.context).inflate(R.layout.custom_tab_resource, null);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont…ustom_tab_resource, null)");
        View tabText = view.findViewById(R.id.tabTextView);
        Intrinsics.checkExpressionValueIsNotNull(tabText, "view.findViewById(R.id.tabTextView)");
        TextView titleView = (TextView) tabText;
        ImageView iconView = view.findViewById(R.id.iv_icon);
        titleView.setText(this.titles.get(position));
        Object iconId = this.iconIds.get(position);
        Intrinsics.checkExpressionValueIsNotNull(iconId, "mFragmentIconList[position]");
        // Ids are stored boxed and are unboxed here for setImageResource.
        iconView.setImageResource(((Number) iconId).intValue());
        // Tints the icon solid white with the default SRC_ATOP mode, whatever colors the drawable
        // has.
        iconView.setColorFilter(Color.WHITE);
        return view;
    }

    /**
     * All three lists start empty, so the pager has no pages until addFragment is called.
     */
    public TabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        this.fragments = new ArrayList<>();
        this.titles = new ArrayList<>();
        this.iconIds = new ArrayList<>();
    }
}
