/*
 * Writes and scans keyed entries in a Parcel, each framed as an int size followed by an int key.
 * startEntry closes the previous entry, records where the new one begins and writes a placeholder
 * size; finishEntry then fills in that size from the current position. copy creates a nested
 * writer on the same Parcel and caches, starting at the current position and indented by two
 * spaces. seekKey walks the frames forward from readPosition, using their sizes, until it finds
 * the key or reaches the end of the range.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

import androidx.collection.ArrayMap;
import app.util.StringUtils;

public class ParcelEntryWriter extends ParcelWriter {
	public final Parcel parcel;
	public final int startPosition;
	public final int endPosition;
	public int readPosition = 0;
	public int currentKey = -1;
	public final String prefix;

	public final SparseIntArray positions = new SparseIntArray();
	public int lastKey = -1;

	public ParcelEntryWriter(Parcel parcel) {
		this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(),
				new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
	}

	public ParcelEntryWriter(
			Parcel parcel, int startPosition, int endPosition, String prefix,
			ArrayMap<String, Method> methodCache, ArrayMap<String, Method> setterCache, ArrayMap<String, Class> classCache
	) {
		super(methodCache, setterCache, classCache);

		this.parcel = parcel;
		this.startPosition = startPosition;
		this.endPosition = endPosition;
		this.readPosition = startPosition;
		this.prefix = prefix;
	}

	@Override
	public void startEntry(int key) {
		finishEntry();
		lastKey = key;
		positions.put(key, parcel.dataPosition());
		parcel.writeInt(0);
		parcel.writeInt(key);
	}

	// Writes the size of the last started entry into its placeholder.
	@Override
	public void finishEntry() {
		if (lastKey >= 0) {
			int entryPos = positions.get(lastKey);
			int currentPos = parcel.dataPosition();
			parcel.setDataPosition(entryPos);
			// The size is counted from the placeholder, so it includes the 8 header bytes. An
			// entry with a 4-byte body gets 12.
			parcel.writeInt(currentPos - entryPos);
			parcel.setDataPosition(currentPos);
		}
	}

	@Override
	public ParcelWriter copy() {
		// A child whose parent has not read anything yet inherits the parent's end. Otherwise its
		// end is the parent's read position.
		return new ParcelEntryWriter(
				parcel,
				parcel.dataPosition(),
				readPosition == startPosition ? endPosition : readPosition,
				StringUtils.appendAll(new StringBuilder(), prefix, "  "),
				methodCache,
				setterCache,
				classCache
		);
	}

	@Override
	public boolean seekKey(int key) {
		while (readPosition < endPosition) {
			if (currentKey == key) return true;
			// Stops early once the current key sorts after the wanted one as decimal strings. For
			// example, 10 sorts before 9, so seeking 9 continues past key 10.
			if (String.valueOf(currentKey).compareTo(String.valueOf(key)) > 0) return false;
			parcel.setDataPosition(readPosition);
			int entrySize = parcel.readInt();
			currentKey = parcel.readInt();
			readPosition += entrySize;
		}

		return currentKey == key;
	}
}
