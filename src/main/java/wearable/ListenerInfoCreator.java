/*
 * Decodes a ListenerInfo from SafeParcel data: field 2 is the listener's binder, 3 an IntentFilter
 * array, 4 the action and 5 the scheme. Each field is read in the order it appears, and unknown
 * ids are skipped up to the object end.
 */
package wearable;

import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ListenerInfoCreator implements Parcelable.Creator<ListenerInfo> {
    @Override
    public final ListenerInfo createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // All four stay null if their field is absent, and a null binder gives a ListenerInfo with
        // a null listener.
        IBinder binder = null;
        IntentFilter[] filters = null;
        String action = null;
        String scheme = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 2) {
                binder = SafeParcelReader.readIBinder(parcel, header);
            } else if (fieldId == 3) {
                // Each IntentFilter is rebuilt through IntentFilter.CREATOR.
                filters = SafeParcelReader.createTypedArray(parcel, header, IntentFilter.CREATOR);
            } else if (fieldId == 4) {
                action = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 5) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                scheme = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Goes through the IBinder constructor, which wraps the binder as a local WearableListener
        // or a proxy.
        return new ListenerInfo(binder, filters, action, scheme);
    }

    @Override
    public final ListenerInfo[] newArray(int size) {
        return new ListenerInfo[size];
    }
}
