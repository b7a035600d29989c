package wearable;

import android.os.Parcel;

import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public final class CodePayloadParcel extends ParcelableBase {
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
        // Code goes in field 2 and payload in field 3, the ids CodePayloadCreator reads. Flags are
        // passed to the payload unchanged.
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 2, code);
        ParcelWriter.writeParcelable(parcel, 3, this.payload, flags, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
