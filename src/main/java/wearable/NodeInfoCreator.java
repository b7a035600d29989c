/*
 * Decodes a NodeInfo from SafeParcel data with an int in field 1 and a nested ByteArrayParcel in
 * field 2, skipping other ids until the recorded end.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class NodeInfoCreator implements Parcelable.Creator<NodeInfo> {
    @Override
    public final NodeInfo createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int code = 0;
        ByteArrayParcel byteArrayParcel = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                code = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                // The nested value is decoded by ByteArrayParcel.CREATOR from its own
                // length-prefixed field.
                byteArrayParcel = SafeParcelReader.createParcelable(parcel, header, ByteArrayParcel.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Absent fields give code 0 and a null ByteArrayParcel.
        return new NodeInfo(code, byteArrayParcel);
    }

    @Override
    public final NodeInfo[] newArray(int size) {
        return new NodeInfo[size];
    }
}
