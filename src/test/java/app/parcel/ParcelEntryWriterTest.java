/*
 * Checks ParcelEntryWriter's entry layout in a Parcel. Each entry starts with a header made of an
 * int size, which counts the header itself, and an int key, followed by a payload written straight
 * to the parcel. writeEntries() builds three entries with keys 1, 2 and 5 and then rewinds. The
 * tests either walk the headers by size or use seekKey. seekKey moves forward over ascending keys
 * and stops at the first key that is not smaller than the one asked for.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelEntryWriterTest {
   private Parcel parcel;

   @Before
   public void writeEntries() {
      parcel = Parcel.obtain();
      ParcelEntryWriter writer = new ParcelEntryWriter(parcel);
      // Each startEntry also closes the entry before it; the sizes checked below show entry 1
      // ending at 12 bytes, so only the last entry needs finishEntry.
      writer.startEntry(1);
      parcel.writeInt(42);
      writer.startEntry(2);
      parcel.writeLong(7L);
      writer.startEntry(5);
      parcel.writeInt(8);
      parcel.writeInt(9);
      writer.finishEntry();
      assertEquals("  ", ((ParcelEntryWriter) writer.copy()).prefix);
      // Rewinds so every test reads from the first header.
      parcel.setDataPosition(0);
   }

   @After
   public void recycle() {
      parcel.recycle();
   }

   @Test
   public void storedSizesStepFromHeaderToHeader() {
      // 12 is size, key and one int; 16 is the header plus a long; 16 is the header plus two ints;
      // 12+16+16 = 44.
      assertEquals(44, parcel.dataSize());
      int[] expectedSizes = {12, 16, 16};
      int[] expectedKeys = {1, 2, 5};
      int position = 0;
      for (int i = 0; i < expectedKeys.length; i++) {
         parcel.setDataPosition(position);
         int size = parcel.readInt();
         assertEquals(expectedSizes[i], size);
         assertEquals(expectedKeys[i], parcel.readInt());
         // Positions go 0, 12, 28, 44, landing exactly on the data size.
         position += size;
      }
      assertEquals(parcel.dataSize(), position);
   }

   @Test
   public void seekKeyFindsAWrittenKey() {
      ParcelEntryWriter reader = new ParcelEntryWriter(parcel);
      // A hit leaves the parcel at the entry's payload, so readLong returns 7.
      assertTrue(reader.seekKey(2));
      assertEquals(7L, parcel.readLong());
      assertTrue(reader.seekKey(5));
      assertEquals(8, parcel.readInt());
   }

   @Test
   public void seekKeyStopsAtAKeyThatSortsAfter() {
      ParcelEntryWriter reader = new ParcelEntryWriter(parcel);
      // Key 3 is absent and keys ascend, so the search stops on 5 instead of reading on to the
      // end.
      assertFalse(reader.seekKey(3));
      assertEquals(5, reader.currentKey);
      // Stopping leaves the reader on the later entry, which can still be read.
      assertTrue(reader.seekKey(5));
      assertEquals(8, parcel.readInt());
   }

   @Test
   public void seekKeyReportsAMissingKey() {
      ParcelEntryWriter reader = new ParcelEntryWriter(parcel);
      // With no key 7 present, the reader runs to the end of the data.
      assertFalse(reader.seekKey(7));
      assertEquals(reader.endPosition, reader.readPosition);
   }
}
