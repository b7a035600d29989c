/*
 * Decodes a CodeParcel by scanning SafeParcel headers up to the object end and keeping the int
 * found in field 2.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CodeParcelCreator implements Parcelable.Creator<CodeParcel> {
    @Override
    public final CodeParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int code = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Any other field id is skipped by its size; if field 2 appears twice, the later value
            // wins.
            if (SafeParcelReader.getFieldId(header) != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                code = SafeParcelReader.readInt(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // A stream with no field 2 yields code 0.
        return new CodeParcel(code);
    }

    @Override
    public final CodeParcel[] newArray(int size) {
        return new CodeParcel[size];
    }
}
