/*
 * Binds the profiles list to item_profile rows. Each row loads its picture from photoUri with
 * Glide, shows the title, and gets delete, share and view buttons. Delete goes through
 * DeleteProfileClickListener, which confirms and then posts an event. Share and view use
 * ImageActionListener with codes 0 and 1. The list is stored by reference, so changes to it appear
 * only after a notify call on this adapter.
 */
package app.download.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.core.ViewIds;
import app.download.model.GalleryData;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileAdapter extends RecyclerView.Adapter {
    /**
     * Not checked in the constructor. A null context is caught at bind time.
     */
    public final Context context;
    public final ArrayList<GalleryData> profiles;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(parent == null) {
            Intrinsics.checkParameterIsNotNull(null, "parent");
            throw null;
        }
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(itemView, "LayoutInflater.from(pare…m_profile, parent, false)");
        return new ProfileHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder == null){
            Intrinsics.checkParameterIsNotNull(null, "holder");
            throw null;
        }
        ProfileHolder profileHolder = (ProfileHolder) holder;
        Context localContext = this.context;
        // A null context fails here through throwNpe, before the picture load starts.
        if(localContext == null){
            Intrinsics.throwNpe();
            throw null;
        }
        GalleryData profile = this.profiles.get(position);
        Intrinsics.checkExpressionValueIsNotNull(profile, "mProfiles[position]");
        // Glide's into() replaces any pending load for this reused ImageView, so a previous row's
        // picture does not land over this one.
        Glide.with(localContext).load(profile.photoUri).into(profileHolder.imageView);
        profileHolder.titleView.setText(profile.title);
        // The delete listener gets the holder so it can read the adapter position at confirm time
        // rather than at bind.
        profileHolder.deleteView.setOnClickListener(new DeleteProfileClickListener(profileHolder, localContext, profile));
        // Share and view pass their arguments in different orders, (code, profile, context) and
        // (code, context, profile). Keep each order as written when editing.
        profileHolder.shareView.setOnClickListener(new ImageActionListener(0, profile, localContext));
        profileHolder.viewView.setOnClickListener(new ImageActionListener(1, localContext, profile));
    }

    @Override
    public int getItemCount() {
        // The count always equals the current size of the stored list.
        return profiles.size();
    }

    /**
     * A null list fails here through Kotlin's parameter check, so bind and count never see null.
     */
    public ProfileAdapter(Context context, ArrayList<GalleryData> mProfiles){
        if(mProfiles == null) {
            Intrinsics.checkParameterIsNotNull(null, "mProfiles");
            throw null;
        }
        this.context = context;
        this.profiles = mProfiles;
    }

    public final static class ProfileHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public AppCompatTextView deleteView;
        public AppCompatTextView shareView;
        public AppCompatTextView viewView;

        public ProfileHolder(View itemView) {
            super(itemView);
            // Each lookup is null-checked at once, so an item_profile layout missing any of these
            // ids fails when the holder is created rather than at bind.
            ImageView preview = itemView.findViewById(ViewIds.iv_preview);
            Intrinsics.checkExpressionValueIsNotNull(preview, "view.iv_preview");
            this.imageView = preview;
            View child = itemView.findViewById(ViewIds.tv_title);
            Intrinsics.checkExpressionValueIsNotNull(child, "view.tv_title");
            this.titleView = (TextView)child;
            child = itemView.findViewById(ViewIds.tv_delete);
            Intrinsics.checkExpressionValueIsNotNull(child, "view.tv_delete");
            this.deleteView = (AppCompatTextView)child;
            child = itemView.findViewById(ViewIds.tv_share);
            Intrinsics.checkExpressionValueIsNotNull(child, "view.tv_share");
            this.shareView = (AppCompatTextView)child;
            child = itemView.findViewById(ViewIds.tv_view);
            Intrinsics.checkExpressionValueIsNotNull(child, "view.tv_view");
            this.viewView = (AppCompatTextView)child;
        }
    }
}
