/*
 * An int code plus a message string, written as SafeParcel fields 2 and 3 for CodeMessageCreator
 * to decode.
 */
package wearable;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class CodeMessageParcel extends AbstractSafeParcelable {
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
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 2, code);
        // A null message is left out entirely and decodes as null, because the reader's default is
        // null.
        SafeParcelWriter.writeString(parcel, 3, this.message, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
