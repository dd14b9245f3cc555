package app.download.model;

/**
 * Holds a name and an enabled flag; the name must never be null.
 */
public final class DownloadEntry {
    public String name;
    public boolean enabled;

    public DownloadEntry(int i, String _name, boolean enabled) {
        if (_name == null) {
            v.o.c.g.f("_name");
            throw null;
        }
        this.name = _name;
        this.enabled = enabled;
    }

}
