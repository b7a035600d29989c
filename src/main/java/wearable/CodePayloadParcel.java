/*
 * Holds an int code with a CapabilityInfo payload and writes them as SafeParcel fields 2 and 3,
 * the layout CodePayloadCreator reads.
 */
package wearable;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class CodePayloadParcel extends AbstractSafeParcelable {
    public static final android.os.Parcelable.Creator<wearable.CodePayloadParcel> CREATOR = new CodePayloadCreator();
    public final int code;
    public final CapabilityInfo payload;

    public CodePayloadParcel(int code, CapabilityInfo capabilityInfo) {
        this.code = code;
        this.payload = capabilityInfo;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int code = this.code;
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 2, code);
        // The payload is written as a nested parcelable with the caller's flags; a null payload
        // writes nothing for field 3.
        SafeParcelWriter.writeParcelable(parcel, 3, this.payload, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
