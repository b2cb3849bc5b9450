// Stands in for Play services' parcel helper that GmsCallbacksStub (copied into unnamed/) reads
// arguments with: an int flag (0 = null) followed by the parcelable itself.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtils {
    private ParcelUtils() {
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
