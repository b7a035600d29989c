/*
 * Decodes an IntFlagParcel, where field 1 holds an int code and field 2 a boolean flag. Any other
 * field is skipped until the object end taken from the header.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntFlagCreator implements Parcelable.Creator<IntFlagParcel> {
    @Override
    public final IntFlagParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // False and 0 are the results for fields the stream leaves out.
        boolean flag = false;
        int code = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                code = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                flag = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new IntFlagParcel(code, flag);
    }

    @Override
    public final IntFlagParcel[] newArray(int size) {
        return new IntFlagParcel[size];
    }
}
