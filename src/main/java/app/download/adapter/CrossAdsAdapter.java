/*
 * Shows a card for each element of the static AppSettings.items list in item_ads rows. Each bind
 * starts a Glide icon load and posts AppIconSquareRunnable to square the icon after layout. It
 * also attaches an AppStoreClickListener that carries the holder, the context and the element. The
 * count is read from the static list on every call, so any change to that list must be followed by
 * a notify call on this adapter.
 */
package app.download.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import app.core.AppSettings;
import app.core.ViewIds;
import app.util.empty.EmptyHolder;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;
import kotlin.jvm.internal.Intrinsics;

public final class CrossAdsAdapter extends RecyclerView.Adapter {
    /**
     * May be null at construction. The null check happens at bind time, so that is where a null
     * context fails.
     */
    public final Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(parent == null){
            Intrinsics.checkParameterIsNotNull(null, "parent");
            throw null;
        }
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(itemView, "LayoutInflater.from(pare….item_ads, parent, false)");
        return new CrossAdsHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder == null){
            Intrinsics.checkParameterIsNotNull(null, "holder");
            throw null;
        }
        CrossAdsHolder crossAdsHolder= (CrossAdsHolder)holder;
        Context localContext = this.context;
        // Elements are read as Object and cast to EmptyHolder, so an element of any other type
        // fails with ClassCastException at bind.
        Object entry = AppSettings.items.get(position);
        Intrinsics.checkExpressionValueIsNotNull(entry, "MyAppSettings.mCrossAdsList[position]");
        EmptyHolder ad = (EmptyHolder) entry;
        if(localContext == null){
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }

        // Glide.with ties the request to this context's lifecycle when the context is an Activity,
        // so loads stop with that screen.
        RequestManager requestManager = Glide.with(localContext);
        RequestBuilder<Drawable> request = requestManager.load("http://crossads.example/748512547896/98563214ICON/" + null);
        ImageView iconView = crossAdsHolder.iconView;
        if(iconView == null){
            Intrinsics.throwNpe();
            throw null;
        }
        // Glide's into() on a recycled holder's ImageView replaces any earlier load still
        // targeting that view.
        request.into(iconView);
        TextView nameView = crossAdsHolder.nameView;
        if(nameView != null){
            nameView.setText(null);
        }else {
            Intrinsics.throwNpe();
            throw null;
        }
        ImageView icon = crossAdsHolder.iconView;
        // Posted so AppIconSquareRunnable runs after layout, when the icon has measured width and
        // height.
        icon.post(new AppIconSquareRunnable(icon, crossAdsHolder));
        crossAdsHolder.cardView.setOnClickListener(new AppStoreClickListener(crossAdsHolder,localContext,ad));
    }

    @Override
    public int getItemCount() {
        // Read from the static list on every call, so the count always matches the list's current
        // size.
        return AppSettings.items.size();
    }


    public CrossAdsAdapter(Context context) {
        this.context = context;
    }



    /**
     * Looks up the card, icon and name views once per holder so binds can reuse them.
     */
    public final static class CrossAdsHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView iconView;
        public TextView nameView;

        public CrossAdsHolder(View itemView) {
            super(itemView);
            this.cardView = itemView.findViewById(ViewIds.card_parent);
            this.iconView = itemView.findViewById(ViewIds.iv_app_icon);
            this.nameView = itemView.findViewById(ViewIds.tv_app_name);
        }
    }
}
