package app.download.storage;

import android.content.DialogInterface;

/**
 * Closes the dialog whichever button was pressed; which is ignored.
 */
public final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface d, int which) {
        d.dismiss();
    }
}
