/*
 * Asks the user to confirm deleting one item whose type name the caller passes in, in a window 90%
 * of the screen width. The title and message are built from itemType. The delete button calls
 * ConfirmDeleteCallback.onConfirm and then dismisses. The cancel button only dismisses. The dialog
 * deletes nothing itself, so the caller does the work inside onConfirm.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;

import app.core.ViewIds;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteConfirmationDialog extends Dialog {
    /**
     * Called without a null check, so callers must pass a non-null listener.
     */
    public final ConfirmDeleteCallback listener;
    /**
     * Used as given, with no change of case, in the title and twice in the message, e.g. "Video"
     * gives the title "Delete Video".
     */
    public final String itemType;

    public interface ConfirmDeleteCallback {
        void onConfirm();
    }

    public DeleteConfirmationDialog(Context context, String itemType, ConfirmDeleteCallback listener) {
        super(context);
        this.itemType = itemType;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_confirmation);
        // Sizing runs after setContentView, when the window exists. If getWindow returns null, the
        // default dialog size is kept.
        if (this.getWindow() != null) {
            Context context = this.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            Resources resources = context.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
            double widthPixels = resources.getDisplayMetrics().widthPixels;
            // Width is 90% of the screen width, e.g. 1080 px gives 972 px. With WRAP_CONTENT
            // the height follows the layout.
            int width = (int) (widthPixels - 0.1 * widthPixels);
            Window window = this.getWindow();
            if(window != null) {
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }

        TextView tvTitle = this.findViewById(ViewIds.tv_title);
        Intrinsics.checkExpressionValueIsNotNull(tvTitle, "tv_title");
        tvTitle.setText("Delete " + itemType);

        TextView tvMessage = this.findViewById(ViewIds.tv_message);
        Intrinsics.checkExpressionValueIsNotNull(tvMessage, "tv_message");
        // With itemType "Video" this reads "Video will be deleted from your phone memory also. Are
        // you sure you want to delete this Video?".
        tvMessage.setText(itemType + " will be deleted from your phone memory also. Are you sure you want to delete this "+itemType+"?");



        ((Button)this.findViewById(ViewIds.btn_delete)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // The callback runs before dismiss, so the dialog is still showing while the
                // caller handles the deletion.
                listener.onConfirm();
                DeleteConfirmationDialog.this.dismiss();
            }
        });
        ((Button)this.findViewById(ViewIds.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // Cancel never reaches the listener, so nothing is deleted.
                DeleteConfirmationDialog.this.dismiss();
            }
        });
    }
}
