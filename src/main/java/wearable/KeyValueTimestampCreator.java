/*
 * Rebuilds a KeyValueTimestamp from SafeParcel data by dispatching on field id: 2 is the key, 3
 * the value and 4 the timestamp. Anything else is skipped, and the loop stops at the end recorded
 * in the object header.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class KeyValueTimestampCreator implements Parcelable.Creator<KeyValueTimestamp> {
    @Override
    public final KeyValueTimestamp createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults apply when a field is missing: timestamp 0, and key and value null.
        long timestamp = 0;
        String key = null;
        String value = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 2) {
                key = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 3) {
                value = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                timestamp = SafeParcelReader.readLong(parcel, header);
            }
        }
        // Throws if the last field read ran past the object end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new KeyValueTimestamp(key, value, timestamp);
    }

    @Override
    public final KeyValueTimestamp[] newArray(int size) {
        return new KeyValueTimestamp[size];
    }
}
