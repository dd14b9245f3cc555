package app.download.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds a name and an enabled flag; the name must never be null.
 */
public final class DownloadEntry {
    public String name;
    public boolean enabled;

    public DownloadEntry(int i, String _name, boolean enabled) {
        if (_name == null) {
            Intrinsics.checkParameterIsNotNull(null, "_name");
            throw null;
        }
        this.name = _name;
        this.enabled = enabled;
    }

}
