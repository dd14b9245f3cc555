/*
 * A deferred row update for the download list. When run, it sizes the row's network-info overlay
 * to the row's current height, shows the overlay, and sets its text from the record's connection
 * type with every underscore turned into a space. Holder and item are stored untyped. A wrong type
 * therefore fails with ClassCastException only when run, not when the runnable is built or posted.
 */
package app.download.adapter;

import android.view.View;
import android.view.ViewGroup;

import app.download.model.DownloadRecord;
import app.download.adapter.DownloadAdapter.DownloadViewHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Runs a deferred update on a download row's holder; holder must be a DownloadViewHolder and item
 * a DownloadRecord.
 */
public final class ScheduledDownloadNotice implements Runnable {
   public final int kind;
   public final Object holder;
   public final Object item;

   @Override
   public final void run() {
      // Kinds 0 and 1 do the same work; any other kind throws a NullPointerException.
      switch(this.kind) {
      case 0:
         // The layout params object is changed in place; the new height takes effect on the view's
         // next layout pass.
         ViewGroup.LayoutParams layoutParams = ((DownloadViewHolder)this.holder).networkInfoLayout.getLayoutParams();
         View itemView = ((DownloadViewHolder)this.holder).itemView;
         // Throws if itemView is null, before any height is assigned or the overlay is shown.
         Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
         // getHeight is 0 until the row has been laid out, so the overlay only matches the row's
         // height when this runs after layout.
         layoutParams.height = itemView.getHeight();
         ((DownloadViewHolder)this.holder).networkInfoLayout.setVisibility(View.VISIBLE);
         ((DownloadViewHolder)this.holder).networkInfoView.setText("Download Scheduled For " + StringsKt.replace(((DownloadRecord)this.item).connectionType, "_", " ", false));
         break;
      case 1:
         layoutParams = ((DownloadViewHolder)this.holder).networkInfoLayout.getLayoutParams();
         itemView = ((DownloadViewHolder)this.holder).itemView;
         Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
         layoutParams.height = itemView.getHeight();
         ((DownloadViewHolder)this.holder).networkInfoLayout.setVisibility(View.VISIBLE);
         ((DownloadViewHolder)this.holder).networkInfoView.setText("Download Scheduled For " + StringsKt.replace(((DownloadRecord)this.item).connectionType, "_", " ", false));
         break;
      default:
         throw null;
      }
   }

   /**
    * Only stores the three values; nothing is checked until run.
    */
   public ScheduledDownloadNotice(int kind, Object holder, Object item) {
      this.kind = kind;
      this.holder = holder;
      this.item = item;
   }
}
