package wearable;

import android.os.Parcel;

import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public final class CodeMessageParcel extends ParcelableBase {
    public static final android.os.Parcelable.Creator<wearable.CodeMessageParcel> CREATOR = new CodeMessageCreator();
    public final int code;
    public final String message;

    public CodeMessageParcel(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int code = this.code;
        // Code goes in field 2 and message in field 3, the ids CodeMessageCreator reads.
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 2, code);
        ParcelWriter.writeString(parcel, 3, this.message, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
