/*
 * Binds the musics list to item_music rows. Each row shows the album name, a minutes:seconds
 * duration and the title, and gets delete, share and play buttons. Delete goes through
 * DeleteMusicClickListener, which confirms and then posts an event. Share and play use
 * MusicActionListener with action codes 0 and 1. The list is stored by reference, so changes to it
 * show only after a notify call on this adapter.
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

import app.core.ViewIds;
import app.download.model.GalleryData;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class MusicAdapter extends RecyclerView.Adapter {
    /**
     * Not checked in the constructor. A null context fails at the first bind.
     */
    public final Context context;
    public final ArrayList<GalleryData> musics;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(parent == null) {
            Intrinsics.checkParameterIsNotNull(null, "parent");
            throw null;
        }
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(itemView, "LayoutInflater.from(pare…tem_music, parent, false)");
        return new MusicHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder == null){
            Intrinsics.checkParameterIsNotNull(null, "holder");
            throw null;
        }
        MusicHolder musicHolder = (MusicHolder) holder;
        Context localContext = this.context;
        // A null context fails here through throwNpe, before any view in the row is touched.
        if(localContext == null){
            Intrinsics.throwNpe();
            throw null;
        }
        GalleryData music=musics.get(position);
        Intrinsics.checkExpressionValueIsNotNull(music, "mMusics[position]");
        musicHolder.collectionNameView.setText(music.albumName);
        // Minutes and the remaining seconds, each zero-padded to width 2. Example: 125000 ms
        // gives 2 min and 125 − 120 = 5 s, shown as "02:05".
        String duration = String.format("%02d:%02d", Arrays.copyOf(new Object[]{TimeUnit.MILLISECONDS.toMinutes(music.duration), TimeUnit.MILLISECONDS.toSeconds(music.duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(music.duration))}, 2));
        Intrinsics.checkExpressionValueIsNotNull(duration, "java.lang.String.format(format, *args)");
        // Minutes are not capped at 59. For example, 3725000 ms gives 62 min and 3725 − 3720 = 5
        // s, shown as "62:05", with no hours field.
        musicHolder.durationView.setText(duration);
        musicHolder.titleView.setText(music.title);
        // The delete listener gets the holder, not the position, so it can read the adapter
        // position at confirm time.
        musicHolder.deleteView.setOnClickListener(new DeleteMusicClickListener(musicHolder, localContext, music));
        // Share and play pass their arguments in different orders, (code, music, context) and
        // (code, context, music). Keep each order as written when editing.
        musicHolder.shareView.setOnClickListener(new MusicActionListener(0, music, localContext));
        musicHolder.playView.setOnClickListener(new MusicActionListener(1, localContext, music));
    }

    @Override
    public int getItemCount() {
        // The count always equals the current size of the stored list.
        return musics.size();
    }

    /**
     * A null list fails here through Kotlin's parameter check, so bind and count never see null.
     */
    public MusicAdapter(Context context, ArrayList<GalleryData> mMusics){
        if(mMusics == null) {
            Intrinsics.checkParameterIsNotNull(null, "mMusics");
            throw null;
        }
        this.context = context;
        this.musics = mMusics;
    }

    /**
     * Keeps the row's text and button views found once at creation, so each bind only sets text
     * and listeners.
     */
    public static final class MusicHolder extends RecyclerView.ViewHolder {
        public TextView durationView;
        public TextView titleView;
        public AppCompatTextView collectionNameView;
        public AppCompatTextView deleteView;
        public AppCompatTextView shareView;
        public AppCompatTextView playView;

        public MusicHolder(View itemView) {
            super(itemView);
            // Each lookup below is null-checked right away, so an item_music layout missing any of
            // these ids fails when the holder is created rather than during bind.
            ImageView preview = itemView.findViewById(ViewIds.iv_preview);
            Intrinsics.checkExpressionValueIsNotNull(preview, "view.iv_preview");
            View child = itemView.findViewById(ViewIds.tv_duration);
            Intrinsics.checkExpressionValueIsNotNull(child, "view.tv_duration");
            this.durationView = (TextView)child;
            child = itemView.findViewById(ViewIds.tv_title);
            Intrinsics.checkExpressionValueIsNotNull(child, "view.tv_title");
            this.titleView = (TextView)child;
            child = itemView.findViewById(ViewIds.tv_delete);
            Intrinsics.checkExpressionValueIsNotNull(child, "view.tv_delete");
            this.deleteView = (AppCompatTextView)child;
            child = itemView.findViewById(ViewIds.tv_share);
            Intrinsics.checkExpressionValueIsNotNull(child, "view.tv_share");
            this.shareView = (AppCompatTextView)child;
            child = itemView.findViewById(ViewIds.tv_play);
            Intrinsics.checkExpressionValueIsNotNull(child, "view.tv_play");
            this.playView = (AppCompatTextView)child;
            child = itemView.findViewById(ViewIds.tv_collection_name);
            Intrinsics.checkExpressionValueIsNotNull(child, "view.tv_collection_name");
            this.collectionNameView = (AppCompatTextView)child;
        }
    }
}
