/*
 * Decodes an IntParcel2 holding a single int read from SafeParcel field 2; the loop works the same
 * way as CodeParcelCreator's but builds a different type.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntParcelCreator2 implements Parcelable.Creator<IntParcel2> {
    @Override
    public final IntParcel2 createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int code = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Unknown ids are skipped, so extra fields in the stream are tolerated.
            if (SafeParcelReader.getFieldId(header) != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                code = SafeParcelReader.readInt(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // If field 2 is absent, the result holds 0.
        return new IntParcel2(code);
    }

    @Override
    public final IntParcel2[] newArray(int size) {
        return new IntParcel2[size];
    }
}
