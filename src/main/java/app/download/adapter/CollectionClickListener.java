package app.download.adapter;

import android.view.View;

import app.download.model.CollectionEntry;
import kotlin.jvm.internal.Intrinsics;

/**
 * Moves the selection to the clicked row, then reports the newly selected entry to the adapter's
 * listener with the dialog.
 */
public final class CollectionClickListener implements View.OnClickListener {
    public final CollectionAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        // Only the first selected entry is cleared, and the loop stops there. Any later selected
        // entries stay selected.
        int count = 0;
        for(CollectionEntry entry : adapter.collections){
            if(entry.selected){
                entry.selected = false;
                adapter.notifyItemChanged(count);
                break;
            }
            count++;
        }
        // Set after the clear, so clicking the already selected row leaves it selected.
        this.adapter.collections.get(position).selected = true;
        this.adapter.notifyItemChanged(this.position);
        CollectionEntry selected = this.adapter.collections.get(position);
        Intrinsics.checkExpressionValueIsNotNull(selected, "collections[position]");
        this.adapter.listener.onCollectionSelected(this.adapter.dialog, selected);
    }


    public CollectionClickListener(CollectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
