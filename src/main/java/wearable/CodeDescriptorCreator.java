/*
 * Rebuilds a CodeDescriptorParcel from its SafeParcel form by walking field headers up to the
 * object's end. It takes an int from field 2 and a ParcelFileDescriptor from field 3. Fields
 * absent from the stream leave code at 0 and descriptor null.
 */
package wearable;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CodeDescriptorCreator implements Parcelable.Creator<CodeDescriptorParcel> {
    @Override
    public final CodeDescriptorParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int code = 0;
        ParcelFileDescriptor descriptor = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 2) {
                code = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 3) {
                // Unknown field ids are skipped by their encoded size, so a stream with extra
                // fields still decodes.
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                descriptor = SafeParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
            }
        }
        // Throws if reading overran the end recorded in the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CodeDescriptorParcel(code, descriptor);
    }

    @Override
    public final CodeDescriptorParcel[] newArray(int size) {
        return new CodeDescriptorParcel[size];
    }
}
