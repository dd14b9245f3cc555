// Stand-in for the storage helper library com.snatik:storage, which is not served:
// getExternalStorageDirectory() is the external storage root's path.
package com.snatik.storage;

import android.content.Context;
import android.os.Environment;

public class Storage {
    public final Context context;

    public Storage(Context context) {
        this.context = context;
    }

    public String getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
