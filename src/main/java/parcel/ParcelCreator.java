/*
 * Rebuilds MediaFile or MediaGroup from a Parcel according to mode, reading fields in the exact
 * order their writer put them, so any change to one side's order must be made on the other.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.MediaCategory;
import app.model.MediaFile;
import app.model.MediaFormat;
import app.model.MediaGroup;

import java.util.ArrayList;
import java.util.Date;

/** Parcelable.Creator reading back what writeToParcel wrote: mode 14 MediaFile, 15 MediaGroup. */
public final class ParcelCreator implements Parcelable.Creator {
    public final int mode;

    public ParcelCreator(int mode) {
        this.mode = mode;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        if (mode == 14) {
            // Enums come back through valueOf from their stored names. A nullable number is an int
            // flag then the value: 1 then 5 gives 5, while 0 gives null and no value is read.
            return new MediaFile(in.readString(), in.readString(), in.readLong(), MediaFormat.valueOf(in.readString()), MediaCategory.valueOf(in.readString()),
                    (Date) in.readSerializable(), in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readInt() == 0 ? null : in.readInt(), in.readInt() == 0 ? null : in.readDouble(), in.createStringArrayList(), in.readString());
        }
        String name = in.readString();
        String folderPath = in.readString();
        String serverKey = in.readString();
        Date addedAt = (Date) in.readSerializable();
        Integer episodeCount = in.readInt() == 0 ? null : in.readInt();
        String coverPath = in.readString();
        String description = in.readString();
        // Any non-zero int reads as true.
        boolean isMovie = in.readInt() != 0;
        ArrayList<MediaFile> episodes = null;
        // A flag of 0 leaves episodes null; otherwise a count follows, then each episode parcelled
        // with MediaFile's class loader.
        if (in.readInt() != 0) {
            int count = in.readInt();
            episodes = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                episodes.add(in.readParcelable(MediaFile.class.getClassLoader()));
            }
        }
        // Java evaluates arguments left to right, so the reads written inline here still run in
        // parcel order.
        return new MediaGroup(name, folderPath, serverKey, addedAt, episodeCount, coverPath, description, isMovie, episodes, in.readString(),
                in.readInt() == 0 ? null : in.readInt(), in.readInt() == 0 ? null : in.readDouble(), in.createStringArrayList(),
                in.readInt() == 0 ? null : in.readInt(), in.readString());
    }

    @Override
    public Object[] newArray(int size) {
        // mode 14 gives a MediaFile array; every other mode gives MediaGroup.
        return mode == 14 ? new MediaFile[size] : new MediaGroup[size];
    }
}
