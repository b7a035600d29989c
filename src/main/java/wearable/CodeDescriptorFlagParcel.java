/*
 * Pairs an int code with a ParcelFileDescriptor and writes them as SafeParcel fields 2 and 3; it
 * matches CodeDescriptorParcel except for the flags used when writing the descriptor.
 */
package wearable;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class CodeDescriptorFlagParcel extends AbstractSafeParcelable {
    public static final android.os.Parcelable.Creator<wearable.CodeDescriptorFlagParcel> CREATOR = new CodeDescriptorFlagCreator();
    public final int code;
    public final ParcelFileDescriptor descriptor;

    public CodeDescriptorFlagParcel(int code, ParcelFileDescriptor parcelFileDescriptor) {
        this.code = code;
        this.descriptor = parcelFileDescriptor;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int code = this.code;
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 2, code);
        // Adds flag 1, Parcelable.PARCELABLE_WRITE_RETURN_VALUE, with which ParcelFileDescriptor
        // closes its own descriptor once written, so this object's descriptor cannot be used after
        // writeToParcel.
        SafeParcelWriter.writeParcelable(parcel, 3, this.descriptor, flags | 1, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
