/*
 * Feeds a fragment pager from three parallel lists of fragments, tab titles and icon resource ids,
 * which addFragment fills together. getCount, getItem and getPageTitle read these lists by
 * position, and createTabView builds a custom tab view from the same index. Every position must
 * therefore exist in all three lists.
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

public final class CompactTabPagerAdapter extends FragmentPagerAdapter {
    public final Context context;
    /**
     * The lists are parallel: index i in fragments, titles and iconIds describes the same page.
     */
    public final ArrayList<Fragment> fragments;
    public final ArrayList<String> titles;
    public final ArrayList<Integer> iconIds;

    @Override
    public int getCount() {
        // The count follows fragments only. The titles and iconIds lists stay the same size only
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
     * Appends one page. Call order sets tab order, so the second call becomes position 1. Pages
     * added after the adapter is attached need notifyDataSetChanged, which this method does not
     * call.
     */
    public final void addFragment(Fragment fragment, String title, int iconId) {
        this.fragments.add(fragment);
        this.titles.add(title);
        this.iconIds.add(iconId);
    }

    public final View createTabView(int position) {
        // Inflated with no parent, so layout params declared on the root of custom_tab are not
        // applied.
        View view = LayoutInflater.from(this.context).inflate(R.layout.custom_tab, null);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont….layout.custom_tab, null)");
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
     * All three lists start empty, so the pager shows no pages until addFragment is called.
     */
    public CompactTabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        this.fragments = new ArrayList<>();
        this.titles = new ArrayList<>();
        this.iconIds = new ArrayList<>();
    }
}
