/*
 * Both fields are public and mutable, so a list can rename or toggle an entry in place. Only the
 * constructor enforces a non-null name.
 */
package app.download.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * A video collection as the collection dialog lists it: its name, and whether it is the one
 * selected. The id is not kept. The name must never be null.
 */
public final class CollectionEntry {
    public String name;
    public boolean selected;

    public CollectionEntry(int id, String _name, boolean selected) {
        // The check runs before any field is set, so a rejected entry keeps no state.
        if (_name == null) {
            Intrinsics.checkParameterIsNotNull(null, "_name");
            throw null;
        }
        this.name = _name;
        this.selected = selected;
    }

}
