/*
 * Decodes a NamedFlagParcel whose field 1 is a name string and field 2 a boolean, skipping other
 * field ids and stopping at the end taken from the object header.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class NamedFlagCreator implements Parcelable.Creator<NamedFlagParcel> {
    @Override
    public final NamedFlagParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean flag = false;
        // A missing field 1 leaves name null, and a missing field 2 leaves flag false.
        String name = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                name = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                flag = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        // ensureAtEnd throws if the reads overran the declared object length.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new NamedFlagParcel(name, flag);
    }

    @Override
    public final NamedFlagParcel[] newArray(int size) {
        return new NamedFlagParcel[size];
    }
}
