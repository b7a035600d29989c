package wearable;

import android.os.Parcel;

import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public final class CodeParcel extends ParcelableBase {
    public static final android.os.Parcelable.Creator<wearable.CodeParcel> CREATOR = new CodeParcelCreator();
    public final int code;

    public CodeParcel(int code) {
        this.code = code;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int code = this.code;
        // Code is written as field 2, the only id CodeParcelCreator stores. Written under any
        // other id, it would decode as 0.
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 2, code);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
