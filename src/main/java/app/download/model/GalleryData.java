/*
 * Describes one gallery media item (ids, album, URIs, flags, media type, duration, date, thumbnail
 * and title) and lets it pass between Android components as a Parcelable. The full constructor
 * throws on any null string. The masked constructor fills in defaults first, and the no-argument
 * one sets every mask bit. writeToParcel and the nested creator must use the same field order.
 * equals, hashCode and toString all cover the same eleven fields.
 */
package app.download.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import kotlin.jvm.internal.Intrinsics;

public final class GalleryData implements Parcelable {
    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new GalleryDataCreator();
    public int albumId;
    public String albumName;
    public String dateAdded;
    public String photoUri;
    public String thumbnail;
    public String title;
    public int galleryId;
    public boolean enabled;
    public int mediaType;
    public long duration;
    public boolean selected;

    /**
     * Checks the five string arguments in order and throws on the first null; fields are assigned
     * only after all five pass.
     */
    public GalleryData(int id, String albumName, String photoUri, int albumId, boolean isSelected, boolean isEnabled, int mediaType, long duration, String dateAdded, String thumbnail, String title) {
        if (albumName == null) {
            Intrinsics.checkParameterIsNotNull(null, "albumName");
            throw null;
        } else if (photoUri == null) {
            Intrinsics.checkParameterIsNotNull(null, "photoUri");
            throw null;
        } else if (dateAdded == null) {
            Intrinsics.checkParameterIsNotNull(null, "dateAdded");
            throw null;
        } else if (thumbnail == null) {
            Intrinsics.checkParameterIsNotNull(null, "thumbnail");
            throw null;
        } else if (title != null) {
            this.galleryId = id;
            this.albumName = albumName;
            this.photoUri = photoUri;
            this.albumId = albumId;
            this.selected = isSelected;
            this.enabled = isEnabled;
            this.mediaType = mediaType;
            this.duration = duration;
            this.dateAdded = dateAdded;
            this.thumbnail = thumbnail;
            this.title = title;
        } else {
            Intrinsics.checkParameterIsNotNull(null, "title");
            throw null;
        }
    }

    /**
     * Writes fields in a fixed order that GalleryDataCreator reads back, with booleans as 1 or 0
     * ints; changing the order here without changing createFromParcel mismatches every field after
     * the change. A null parcel throws.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel != null) {
            parcel.writeInt(this.galleryId);
            parcel.writeString(this.albumName);
            parcel.writeString(this.photoUri);
            parcel.writeInt(this.albumId);
            parcel.writeInt(this.selected ? 1 : 0);
            parcel.writeInt(this.enabled ? 1 : 0);
            parcel.writeInt(this.mediaType);
            parcel.writeLong(this.duration);
            parcel.writeString(this.dateAdded);
            parcel.writeString(this.thumbnail);
            parcel.writeString(this.title);
            return;
        }
        Intrinsics.checkParameterIsNotNull(null, "parcel");
        throw null;
    }

    public GalleryData() {
        // 2047 has the eleven low bits (1 through 1024) all set, so every argument becomes its
        // default: id 0, empty strings, albumId 0, not selected, enabled, video media type,
        // duration 0.
        this(0, null, null, 0, false, false, 0, 0, null, null, null, 2047);
    }

    // Default-arguments constructor: each set bit of mask replaces the matching argument with its default value.
    public GalleryData(int id, String albumName, String photoUri, int albumId, boolean isSelected, boolean isEnabled, int mediaType, long duration, String dateAdded, String thumbnail, String title, int mask) {
        // Example: mask 6 (bits 2 and 4) keeps every passed value except albumName and photoUri,
        // which become empty strings; bit 32 defaults isEnabled to true, not false.
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? "" : albumName, (mask & 4) != 0 ? "" : photoUri, (mask & 8) != 0 ? 0 : albumId, (mask & 16) != 0 ? false : isSelected, (mask & 32) != 0 ? true : isEnabled, (mask & 64) != 0 ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : mediaType, (mask & 128) != 0 ? 0 : duration, (mask & 256) != 0 ? "" : dateAdded, (mask & 512) != 0 ? "" : thumbnail, (mask & 1024) == 0 ? title : "");
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Compares fields one by one and returns false at the first difference; strings go through a
     * null-tolerant equality, so two null titles match.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GalleryData) {
                GalleryData galleryData = (GalleryData) obj;
                if ((this.galleryId == galleryData.galleryId) && Intrinsics.areEqual(this.albumName, galleryData.albumName) && Intrinsics.areEqual(this.photoUri, galleryData.photoUri)) {
                    if (this.albumId == galleryData.albumId) {
                        if (this.selected == galleryData.selected) {
                            if (this.enabled == galleryData.enabled) {
                                if (this.mediaType == galleryData.mediaType) {
                                    if ((this.duration == galleryData.duration) && Intrinsics.areEqual(this.dateAdded, galleryData.dateAdded) && Intrinsics.areEqual(this.thumbnail, galleryData.thumbnail) && Intrinsics.areEqual(this.title, galleryData.title)) {
                                        return true;
                                    }
                                    return false;
                                }
                                return false;
                            }
                            return false;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Each step adds one field's hash to the running total and multiplies by 31. Nulls add 0,
        // booleans add 1 or 0, and boxed Integer and Long hash like their primitive values, so
        // items that are equal by equals always get equal results.
        int result = this.galleryId * 31;
        String albumName = this.albumName;
        int hashCode = (result + (albumName != null ? albumName.hashCode() : 0)) * 31;
        String photoUri = this.photoUri;
        int withAlbumId = (((hashCode + (photoUri != null ? photoUri.hashCode() : 0)) * 31) + this.albumId) * 31;
        boolean selected = this.selected;
        int withSelected = (withAlbumId + (selected ? 1 : 0)) * 31;
        int enabledHash = this.enabled ? 1 : 0;
        int withEnabled = (withSelected + enabledHash) * 31;
        int fieldHash = Integer.valueOf(this.mediaType).hashCode();
        int withMediaType = (withEnabled + fieldHash) * 31;
        fieldHash = Long.valueOf(this.duration).hashCode();
        int withDuration = (withMediaType + fieldHash) * 31;
        String dateAdded = this.dateAdded;
        int withDateAdded = (withDuration + (dateAdded != null ? dateAdded.hashCode() : 0)) * 31;
        String thumbnail = this.thumbnail;
        int withThumbnail = (withDateAdded + (thumbnail != null ? thumbnail.hashCode() : 0)) * 31;
        String title = this.title;
        return withThumbnail + (title != null ? title.hashCode() : 0);
    }

    public String toString() {
        StringBuilder builder = app.util.StringUtils.builderOf("GalleryData(id=");
        builder.append(this.galleryId);
        builder.append(", albumName=");
        builder.append(this.albumName);
        builder.append(", photoUri=");
        builder.append(this.photoUri);
        builder.append(", albumId=");
        builder.append(this.albumId);
        builder.append(", isSelected=");
        builder.append(this.selected);
        builder.append(", isEnabled=");
        builder.append(this.enabled);
        builder.append(", mediaType=");
        builder.append(this.mediaType);
        builder.append(", duration=");
        builder.append(this.duration);
        builder.append(", dateAdded=");
        builder.append(this.dateAdded);
        builder.append(", thumbnail=");
        builder.append(this.thumbnail);
        builder.append(", title=");
        return app.util.StringUtils.appendAll(builder, this.title, ")");
    }

    /**
     * Rebuilds a GalleryData in the order writeToParcel wrote it; a null parcel throws.
     */
    public static final class GalleryDataCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            // Starts true and is cleared only when the read flag is 0, matching the 1 or 0 int
            // written for enabled.
            boolean isEnabled = true;
            if (parcel != null) {
                int id = parcel.readInt();
                String albumName = parcel.readString();
                String photoUri = parcel.readString();
                int albumId = parcel.readInt();
                boolean isSelected = parcel.readInt() != 0;
                if (parcel.readInt() == 0) {
                    isEnabled = false;
                }
                // The remaining reads sit in the argument list, and Java evaluates arguments left
                // to right, so mediaType, duration, dateAdded, thumbnail and title come off the
                // parcel in the written order. A null string read back makes the constructor
                // throw.
                return new GalleryData(id, albumName, photoUri, albumId, isSelected, isEnabled, parcel.readInt(), parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString());
            }
            Intrinsics.checkParameterIsNotNull(null, "in");
            throw null;
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for Android to fill.
            return new GalleryData[size];
        }
    }
}
