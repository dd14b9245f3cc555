/*
 * Pins GalleryData's Parcelable round trip, value semantics and defaults. A full trip through a
 * Parcel must give an equal but distinct object with the same hash and text. A null string field
 * must fail on the way back in with a message that names it. The no-argument constructor must give
 * fixed defaults.
 */
package app.download.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryDataTest {

   @Test
   public void survivesParcelRoundTrip() {
      // Each field gets a distinct non-default value, so a field written or read out of order
      // would break equality.
      GalleryData original = new GalleryData(7, "Album", "/sdcard/app/a.mp4", 3, true, false, 1,
            1500L, "1600000000", "/sdcard/app/a.jpg", "a.mp4");
      Parcel parcel = Parcel.obtain();
      original.writeToParcel(parcel, 0);
      // Writing leaves the position at the end of the data, so it must be rewound before reading
      // back.
      parcel.setDataPosition(0);
      GalleryData copy = (GalleryData) GalleryData.CREATOR.createFromParcel(parcel);
      parcel.recycle();

      // Rules out a CREATOR that hands back the original instance.
      assertNotSame(original, copy);
      assertEquals(original, copy);
      assertEquals(original.hashCode(), copy.hashCode());
      // The expected text fixes field order and labels, e.g. the selected field prints as
      // isSelected and enabled as isEnabled.
      assertEquals("GalleryData(id=7, albumName=Album, photoUri=/sdcard/app/a.mp4, albumId=3, "
            + "isSelected=true, isEnabled=false, mediaType=1, duration=1500, dateAdded=1600000000, "
            + "thumbnail=/sdcard/app/a.jpg, title=a.mp4)", copy.toString());
   }

   @Test
   public void nullStringInParcelIsRejectedByName() {
      Parcel parcel = Parcel.obtain();
      GalleryData data = new GalleryData();
      // Only title is null; writing succeeds and the failure comes on reading it back.
      data.title = null;
      data.writeToParcel(parcel, 0);
      parcel.setDataPosition(0);
      try {
         GalleryData.CREATOR.createFromParcel(parcel);
         fail();
      } catch (IllegalArgumentException expected) {
         // The message doubles as the assertion text, so a mismatch shows what was actually
         // thrown.
         assertTrue(expected.getMessage(), expected.getMessage().endsWith("parameter title"));
      } finally {
         parcel.recycle();
      }
   }

   @Test
   public void defaultConstructorGivesStatedDefaults() {
      GalleryData data = new GalleryData();
      assertEquals(0, data.galleryId);
      assertEquals("", data.albumName);
      assertEquals("", data.photoUri);
      assertEquals(0, data.albumId);
      assertFalse(data.selected);
      // enabled defaults to true and mediaType to 3, unlike the other fields, which default to
      // zero, false or empty.
      assertTrue(data.enabled);
      assertEquals(3, data.mediaType);
      assertEquals(0L, data.duration);
      assertEquals("", data.dateAdded);
      assertEquals("", data.thumbnail);
      assertEquals("", data.title);
   }
}
