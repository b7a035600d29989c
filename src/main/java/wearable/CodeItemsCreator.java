/*
 * Decodes a CodeItemsParcel from SafeParcel data, where field 1 is the int code and field 2 is a
 * typed list of ByteArrayParcel entries. Fields are read in whatever order they appear until the
 * object end.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class CodeItemsCreator implements Parcelable.Creator<CodeItemsParcel> {
    @Override
    public final CodeItemsParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when field 2 is absent, so consumers get a null list rather than an empty
        // one.
        ArrayList items = null;
        int code = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                code = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                // Each element is built with ByteArrayParcel.CREATOR, so the list holds
                // ByteArrayParcel objects despite its raw type.
                items = SafeParcelReader.createTypedList(parcel, header, ByteArrayParcel.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CodeItemsParcel(code, items);
    }

    @Override
    public final CodeItemsParcel[] newArray(int size) {
        return new CodeItemsParcel[size];
    }
}
