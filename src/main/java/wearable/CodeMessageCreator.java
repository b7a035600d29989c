/*
 * Reads a CodeMessageParcel back from SafeParcel form, taking the int code from field 2 and the
 * message string from field 3 and skipping any other field id.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CodeMessageCreator implements Parcelable.Creator<CodeMessageParcel> {
    @Override
    public final CodeMessageParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // The defaults of null and 0 are what the result gets when the writer left a field out, as
        // CodeMessageParcel does for a null message.
        String message = null;
        int code = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 2) {
                code = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                message = SafeParcelReader.createString(parcel, header);
            }
        }
        // Fails if the loop consumed bytes beyond the end recorded in the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CodeMessageParcel(code, message);
    }

    @Override
    public final CodeMessageParcel[] newArray(int size) {
        return new CodeMessageParcel[size];
    }
}
