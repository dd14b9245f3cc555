/*
 * Dialog button handler that only closes the dialog it was clicked in, whichever button was
 * pressed.
 */
package app.download.storage;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
