/*
 * Rebuilds a LocationRequestData from a safe-parcel. It reads tagged fields up to the end recorded
 * in the object header and passes them to the constructor.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * The SafeParcelable creator
 */
public final class LocationRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = SafeParcelReader.validateObjectHeader(parcel);
        // These are the defaults for fields absent from the parcel: field 9 starts at -1, the
        // other numbers at zero, and the string at null.
        int j = -1;
        int k = 0;
        short s = 0;
        int m = 0;
        long l = 0;
        float f = 0.0f;
        double d1 = 0.0D;
        double d2 = 0.0D;
        String str = null;
        while (parcel.dataPosition() < i) {
            int n = SafeParcelReader.readHeader(parcel);
            // Field ids 1 to 9 map to a string, a long, a short, two doubles, a float and three
            // ints, in that order. Unknown ids are skipped.
            switch (SafeParcelReader.getFieldId(n)) {
                default:
                    SafeParcelReader.skipUnknownField(parcel, n);
                    break;
                case 1:
                    str = SafeParcelReader.createString(parcel, n);
                    break;
                case 2:
                    l = SafeParcelReader.readLong(parcel, n);
                    break;
                case 3:
                    s = SafeParcelReader.readShort(parcel, n);
                    break;
                case 4:
                    d1 = SafeParcelReader.readDouble(parcel, n);
                    break;
                case 5:
                    d2 = SafeParcelReader.readDouble(parcel, n);
                    break;
                case 6:
                    f = SafeParcelReader.readFloat(parcel, n);
                    break;
                case 7:
                    k = SafeParcelReader.readInt(parcel, n);
                    break;
                case 8:
                    m = SafeParcelReader.readInt(parcel, n);
                    break;
                case 9:
                    j = SafeParcelReader.readInt(parcel, n);
                    break;
            }
        }
        // Throws if the read position is not exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, i);
        // The constructor order differs from the field order. It takes the string (1), int (7),
        // short (3), double (4), double (5), float (6), long (2), int (8), then int (9), so keep
        // both in step when editing.
        return new LocationRequestData(str, k, s, d1, d2, f, l, m, j);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationRequestData[size];
    }
}
