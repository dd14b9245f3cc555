/*
 * Binds each CollectionEntry in the collections list to an item_collection row held by
 * CollectionHolder. Selection state lives in the entries themselves: the bind step only reads each
 * entry's selected flag. The CollectionClickListener attached to each row changes the flags,
 * notifies the changed rows and then calls the listener with the dialog given here. The list is
 * stored by reference, so changes made to it elsewhere show only after a notify call on this
 * adapter.
 */
package app.download.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ViewIds;
import app.download.model.CollectionEntry;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lists collection entries as selectable collection rows. A row shows its name, plus a circle icon
 * when its entry is selected. Clicking a row reports the entry and the dialog to the listener.
 */
public final class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Not checked in the constructor. A null context fails only when the first row binds.
     */
    public final Context context;
    /**
     * Handed unchanged to the listener on each row click.
     */
    public final Dialog dialog;
    public final CollectionListener listener;
    /**
     * The list is the only source of rows: its size is the item count, and bind positions index
     * into it directly.
     */
    public final ArrayList<CollectionEntry> collections;

    public CollectionAdapter(Context context, Dialog dialog, ArrayList<CollectionEntry> collections, CollectionListener mListener) {
        // A null list or listener fails here through Kotlin's parameter check, so binds and clicks
        // can use both without further checks.
        if(collections == null){
            Intrinsics.checkParameterIsNotNull(null, "collections");
            throw null;
        }
        if(mListener == null){
            Intrinsics.checkParameterIsNotNull(null, "mListener");
            throw null;
        }

        this.context = context;
        this.dialog = dialog;
        this.collections = collections;
        this.listener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(parent == null){
            Intrinsics.checkParameterIsNotNull(null, "parent");
            throw null;
        }
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(itemView, "LayoutInflater.from(pare…ollection, parent, false)");
        return new CollectionHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder == null){
            Intrinsics.checkParameterIsNotNull(null, "holder");
            throw null;
        }
        CollectionHolder collectionHolder = (CollectionHolder)holder;
        Context localContext = this.context;
        // The entry is fetched before the context check, so an out-of-range position fails with
        // IndexOutOfBoundsException before a null context is reported.
        CollectionEntry entry = this.collections.get(position);
        Intrinsics.checkExpressionValueIsNotNull(entry, "collections[position]");
        if(localContext == null){
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        // Both branches set visibility because holders are recycled, and a reused row would
        // otherwise keep the previous entry's icon. INVISIBLE rather than GONE keeps the icon's
        // space, so the name text does not shift when the selection moves.
        if(entry.selected) {
            ImageView ivSelected = collectionHolder.selectedIcon;
            Intrinsics.checkExpressionValueIsNotNull(ivSelected, "ivSelected");
            ivSelected.setVisibility(View.VISIBLE);
            collectionHolder.selectedIcon.setImageResource(R.drawable.drawable_circle);
        }else {
            ImageView ivSelected = collectionHolder.selectedIcon;
            Intrinsics.checkExpressionValueIsNotNull(ivSelected, "ivSelected");
            ivSelected.setVisibility(View.INVISIBLE);
        }
        TextView tvCollection = collectionHolder.nameText;
        if(tvCollection != null){
            String name = entry.name;
            tvCollection.setText(name);
        }else {
            Intrinsics.throwNpe();
            throw null;
        }
        ImageView ivSelected = collectionHolder.selectedIcon;
        // Posted so SquareImageRunnable runs after the next layout pass, when the icon has
        // measured width and height to square.
        ivSelected.post(new SquareImageRunnable(ivSelected, collectionHolder));
        // The position is captured at bind time. The listener points at the right entry only as
        // long as rows are rebound after any insert or removal.
        collectionHolder.cardView.setOnClickListener(new CollectionClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return this.collections.size();
    }

    /**
     * Called once per row click, after the old and new selection flags have been updated and both
     * rows notified.
     */
    public interface CollectionListener {
        void onCollectionSelected(Dialog dialog, CollectionEntry entry);
    }

    /**
     * Looks up the card, selection icon and name views once per holder, so each bind reuses them
     * instead of searching the row again.
     */
    public static final class CollectionHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView selectedIcon;
        public AppCompatTextView nameText;

        public CollectionHolder(View itemView) {
            super(itemView);
            this.cardView = itemView.findViewById(ViewIds.card_parent);
            this.selectedIcon = itemView.findViewById(ViewIds.iv_selected);
            this.nameText = itemView.findViewById(ViewIds.tv_collection_name);
        }
    }
}
