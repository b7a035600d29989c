/*
 * Holds an int code and a ParcelFileDescriptor and writes them as SafeParcel fields 2 and 3, the
 * layout CodeDescriptorCreator reads back.
 */
package wearable;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class CodeDescriptorParcel extends AbstractSafeParcelable {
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
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 2, code);
        // Passes the caller's flags through unchanged, so the descriptor stays open after writing
        // unless the caller set the return-value flag; a null descriptor writes no field 3.
        SafeParcelWriter.writeParcelable(parcel, 3, this.descriptor, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
