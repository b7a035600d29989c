/*
 * Rebuilds a CodePayloadParcel from SafeParcel data, taking the int code from field 2 and a nested
 * CapabilityInfo from field 3 through its own CREATOR.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CodePayloadCreator implements Parcelable.Creator<CodePayloadParcel> {
    @Override
    public final CodePayloadParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int code = 0;
        CapabilityInfo capabilityInfo = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 2) {
                code = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                // Hands the nested bytes to CapabilityInfo.CREATOR; the outer loop then resumes
                // after the field's recorded size.
                capabilityInfo = SafeParcelReader.createParcelable(parcel, header, CapabilityInfo.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Missing fields give code 0 and a null payload.
        return new CodePayloadParcel(code, capabilityInfo);
    }

    @Override
    public final CodePayloadParcel[] newArray(int size) {
        return new CodePayloadParcel[size];
    }
}
