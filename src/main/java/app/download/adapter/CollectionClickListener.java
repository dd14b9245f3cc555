package app.download.adapter;

import android.view.View;

import app.download.model.DownloadEntry;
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
        // Only the first enabled entry is cleared, and the loop stops there. Any later enabled
        // entries stay enabled.
        int count = 0;
        for(DownloadEntry entry : adapter.collections){
            DownloadEntry entry1 = entry;
            if(entry1.enabled){
                entry1.enabled = false;
                adapter.notifyItemChanged(count);
                break;
            }
            count++;
        }
        // Set after the clear, so clicking the already selected row leaves it enabled.
        this.adapter.collections.get(position).enabled = true;
        this.adapter.notifyItemChanged(this.position);
        DownloadEntry selected = this.adapter.collections.get(position);
        Intrinsics.checkExpressionValueIsNotNull(selected, "collections[position]");
        this.adapter.listener.onCollectionSelected(this.adapter.dialog, selected);
    }


    public CollectionClickListener(CollectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
