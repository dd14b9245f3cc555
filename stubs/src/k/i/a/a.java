// Stand-in for the storage helper library (k.i.a.a, not served): a() is the external storage
// root's path.
package k.i.a;

import android.content.Context;
import android.os.Environment;

public class a {
    public final Context context;

    public a(Context context) {
        this.context = context;
    }

    public String a() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
