package wearable;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;

import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public final class CodeDescriptorParcel extends ParcelableBase {
    public static final android.os.Parcelable.Creator<wearable.CodeDescriptorParcel> CREATOR = new CodeDescriptorCreator();
    public final int code;
    public final ParcelFileDescriptor descriptor;

    public CodeDescriptorParcel(int code, ParcelFileDescriptor parcelFileDescriptor) {
        this.code = code;
        this.descriptor = parcelFileDescriptor;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int code = this.code;
        // Code is field 2 and the descriptor field 3, matching CodeDescriptorCreator. Flags reach
        // the descriptor unchanged, unlike CodeDescriptorFlagParcel, which adds 1.
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 2, code);
        ParcelWriter.writeParcelable(parcel, 3, this.descriptor, flags, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
