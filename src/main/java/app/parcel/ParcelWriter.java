/*
 * Abstract keyed writer. Subclasses supply entry framing and key seeking, while the three caches
 * are passed in, so a copy can share them with its source instead of rebuilding them.
 */
package app.parcel;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Base of the keyed parcel writers: keeps the method and class caches that copies share.
 */
public abstract class ParcelWriter {
	/**
	 * Keyed by name strings. ArrayMap is not synchronized, so writers sharing these caches should
	 * not be used from several threads at once.
	 */
	public final ArrayMap<String, Method> methodCache;
	public final ArrayMap<String, Method> setterCache;
	public final ArrayMap<String, Class> classCache;

	public ParcelWriter(ArrayMap<String, Method> methodCache, ArrayMap<String, Method> setterCache,
			ArrayMap<String, Class> classCache) {
		this.methodCache = methodCache;
		this.setterCache = setterCache;
		this.classCache = classCache;
	}

	/** Opens the entry with the given key, closing the one before. */
	public abstract void startEntry(int key);

	/** Closes the last started entry. */
	public abstract void finishEntry();

	/** A writer over the same parcel that starts at its current position and shares the caches. */
	public abstract ParcelWriter copy();

	/** Moves forward to the entry with the given key; false when it is absent. */
	public abstract boolean seekKey(int key);
}
