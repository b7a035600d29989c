/*
 * Immutable key, value and long timestamp, serialized as SafeParcel fields 2, 3 and 4, the
 * numbering KeyValueTimestampCreator decodes.
 */
package wearable;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class KeyValueTimestamp extends AbstractSafeParcelable {
    public static final android.os.Parcelable.Creator<wearable.KeyValueTimestamp> CREATOR = new KeyValueTimestampCreator();
    public final String key;
    public final String value;
    public final long timestamp;

    public KeyValueTimestamp(String key, String value, long timestamp) {
        this.key = key;
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        String key = this.key;
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // A null key or value is left out of the parcel rather than written as null, and it reads
        // back as null.
        SafeParcelWriter.writeString(parcel, 2, key, false);
        SafeParcelWriter.writeString(parcel, 3, this.value, false);
        SafeParcelWriter.writeLong(parcel, 4, this.timestamp);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
