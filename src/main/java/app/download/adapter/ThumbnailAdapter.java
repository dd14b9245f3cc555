/*
 * Shows a list of GalleryData items as RecyclerView rows inflated from item_thumbnail. Each row
 * loads the item's photoUri into the preview with Glide and shows its title. Each holder looks up
 * its five views once, when it is created. Every bind then fills those views and gives the three
 * buttons new listeners built around that row's item and the adapter's context. Delete goes
 * through ThumbnailDeleteListener, which asks for confirmation first. Share and view both go to
 * ImageActionListener, with codes 0 and 1.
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

public final class ThumbnailAdapter extends RecyclerView.Adapter {
    /**
     * May be null when the adapter is built; it is checked only in onBindViewHolder, which throws
     * if it is missing.
     */
    public final Context context;
    /**
     * Kept as passed rather than copied, so getItemCount and each bind read the caller's list as
     * it is at that moment.
     */
    public final ArrayList<GalleryData> thumbnails;

    public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public ImageView preview;
        public TextView title;
        public AppCompatTextView deleteButton;
        public AppCompatTextView shareButton;
        public AppCompatTextView viewButton;

        public ThumbnailViewHolder(View view) {
            super(view);
            ImageView preview = view.findViewById(ViewIds.iv_preview);
            // Each lookup is checked at once, so a layout that lacks one of these ids fails when
            // the holder is made, not later at bind time.
            Intrinsics.checkExpressionValueIsNotNull(preview, "view.iv_preview");
            this.preview = preview;
            TextView title = view.findViewById(ViewIds.tv_title);
            Intrinsics.checkExpressionValueIsNotNull(title, "view.tv_title");
            this.title = title;
            AppCompatTextView deleteButton = view.findViewById(ViewIds.tv_delete);
            Intrinsics.checkExpressionValueIsNotNull(deleteButton, "view.tv_delete");
            this.deleteButton = deleteButton;
            AppCompatTextView shareButton = view.findViewById(ViewIds.tv_share);
            Intrinsics.checkExpressionValueIsNotNull(shareButton, "view.tv_share");
            this.shareButton = shareButton;
            AppCompatTextView viewButton = view.findViewById(ViewIds.tv_view);
            Intrinsics.checkExpressionValueIsNotNull(viewButton, "view.tv_view");
            this.viewButton = viewButton;
        }
    }

    public ThumbnailAdapter(Context context, ArrayList<GalleryData> thumbnails) {
        // Only the list is required here; a null list makes the Kotlin helper throw an exception
        // naming mThumbnails, so the throw null after it is never reached.
        if (thumbnails != null) {
            this.context = context;
            this.thumbnails = thumbnails;
            return;
        }
        Intrinsics.checkParameterIsNotNull(null, "mThumbnails");
        throw null;
    }

    @Override
    public int getItemCount() {
        return this.thumbnails.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewGroup != null) {
            // attachToRoot is false because RecyclerView adds the row itself; passing the parent
            // still gives the row its layout params.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_thumbnail, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare\u2026thumbnail, parent, false)");
            return new ThumbnailViewHolder(view);
        }
        Intrinsics.checkParameterIsNotNull(null, "parent");
        throw null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder != null) {
            ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) viewHolder;
            Context ctx = this.context;
            if (ctx != null) {
                // The position comes from RecyclerView and must lie in 0..size-1, or ArrayList.get
                // throws.
                GalleryData galleryData = this.thumbnails.get(position);
                Intrinsics.checkExpressionValueIsNotNull(galleryData, "mThumbnails[position]");
                // Glide ties the load to this ImageView, so when a holder is recycled, the request
                // for its earlier item is replaced by this one.
                Glide.with(ctx).load(galleryData.photoUri).into(thumbnailViewHolder.preview);
                thumbnailViewHolder.title.setText(galleryData.title);
                // New listeners on every bind keep a recycled holder from acting on the item it
                // showed before; the delete listener also keeps the holder so it can read the
                // row's current position when the user confirms.
                thumbnailViewHolder.deleteButton.setOnClickListener(new ThumbnailDeleteListener(thumbnailViewHolder, ctx, galleryData));
                thumbnailViewHolder.shareButton.setOnClickListener(new ImageActionListener(0, galleryData, ctx));
                thumbnailViewHolder.viewButton.setOnClickListener(new ImageActionListener(1, ctx, galleryData));
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkParameterIsNotNull(null, "holder");
        throw null;
    }
}
