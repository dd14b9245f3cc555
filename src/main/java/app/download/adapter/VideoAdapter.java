/*
 * Shows a list of GalleryData items as RecyclerView rows inflated from item_video. Each row gets a
 * Glide preview from photoUri, the album name, a title and the duration as minutes:seconds. Each
 * holder finds its seven views once, when it is created. Every bind fills them and gives three
 * buttons new listeners for that row's item. Delete goes through VideoDeleteListener's
 * confirmation dialog, while share and play go to VideoActionListener with codes 0 and 1.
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
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class VideoAdapter extends RecyclerView.Adapter {
    /**
     * May be null when the adapter is built; it is only checked at bind time, where a null context
     * throws.
     */
    public final Context context;
    /**
     * Kept as passed, so the count and every bind read the caller's list as it is at that moment.
     */
    public final ArrayList<GalleryData> videos;

    public static final class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView preview;
        public TextView duration;
        public TextView title;
        public AppCompatTextView collectionName;
        public AppCompatTextView deleteButton;
        public AppCompatTextView shareButton;
        public AppCompatTextView playButton;

        public VideoViewHolder(View view) {
            super(view);
            ImageView preview = view.findViewById(ViewIds.iv_preview);
            // Each view is checked as soon as it is found, so a missing id in item_video fails
            // when the holder is created.
            Intrinsics.checkExpressionValueIsNotNull(preview, "view.iv_preview");
            this.preview = preview;
            TextView duration = view.findViewById(ViewIds.tv_duration);
            Intrinsics.checkExpressionValueIsNotNull(duration, "view.tv_duration");
            this.duration = duration;
            TextView title = view.findViewById(ViewIds.tv_title);
            Intrinsics.checkExpressionValueIsNotNull(title, "view.tv_title");
            this.title = title;
            AppCompatTextView deleteButton = view.findViewById(ViewIds.tv_delete);
            Intrinsics.checkExpressionValueIsNotNull(deleteButton, "view.tv_delete");
            this.deleteButton = deleteButton;
            AppCompatTextView shareButton = view.findViewById(ViewIds.tv_share);
            Intrinsics.checkExpressionValueIsNotNull(shareButton, "view.tv_share");
            this.shareButton = shareButton;
            AppCompatTextView playButton = view.findViewById(ViewIds.tv_play);
            Intrinsics.checkExpressionValueIsNotNull(playButton, "view.tv_play");
            this.playButton = playButton;
            AppCompatTextView collectionName = view.findViewById(ViewIds.tv_collection_name);
            Intrinsics.checkExpressionValueIsNotNull(collectionName, "view.tv_collection_name");
            this.collectionName = collectionName;
        }
    }

    public VideoAdapter(Context context, ArrayList<GalleryData> videos) {
        // Only the list is checked here; a null list makes the Kotlin helper throw naming mVideos,
        // so the throw null that follows is never reached.
        if (videos != null) {
            this.context = context;
            this.videos = videos;
            return;
        }
        Intrinsics.checkParameterIsNotNull(null, "mVideos");
        throw null;
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewGroup != null) {
            // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
            // only so the row gets the right layout params.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare\u2026tem_video, parent, false)");
            return new VideoViewHolder(view);
        }
        Intrinsics.checkParameterIsNotNull(null, "parent");
        throw null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder != null) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
            Context ctx = this.context;
            if (ctx != null) {
                // RecyclerView supplies a position in 0..size-1; any other value makes
                // ArrayList.get throw.
                GalleryData galleryData = this.videos.get(position);
                Intrinsics.checkExpressionValueIsNotNull(galleryData, "mVideos[position]");
                // Glide binds the request to this ImageView, so a recycled holder's earlier load
                // is replaced, not shown under the new item.
                Glide.with(ctx).load(galleryData.photoUri).into(videoViewHolder.preview);
                videoViewHolder.collectionName.setText(galleryData.albumName);
                // Minutes are total minutes, not capped at 60, and seconds are the remainder; %02d
                // pads with a zero. Example: 65,000 ms gives "01:05", and 3,725,000
                // ms gives "62:05".
                String format = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(galleryData.duration)), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(galleryData.duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(galleryData.duration)))}, 2));
                // The string built above truncates rather than rounds: 59,999 ms gives 0 minutes
                // and 59 seconds, so "00:59". Arrays.copyOf with length 2 only copies the two
                // format arguments. With no Locale given, String.format uses the default locale's
                // digits.
                Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
                videoViewHolder.duration.setText(format);
                videoViewHolder.title.setText(galleryData.title);
                // Listeners are rebuilt on each bind so they carry this row's item; the delete
                // listener also keeps the holder to read the row's position when the user
                // confirms.
                videoViewHolder.deleteButton.setOnClickListener(new VideoDeleteListener(videoViewHolder, ctx, galleryData));
                videoViewHolder.shareButton.setOnClickListener(new VideoActionListener(0, galleryData, ctx));
                videoViewHolder.playButton.setOnClickListener(new VideoActionListener(1, ctx, galleryData));
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkParameterIsNotNull(null, "holder");
        throw null;
    }
}
