/*
 * Wraps a single int code, written as SafeParcel field 2.
 */
package wearable;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class CodeParcel extends AbstractSafeParcelable {
    public static final android.os.Parcelable.Creator<wearable.CodeParcel> CREATOR = new CodeParcelCreator();
    public final int code;

    public CodeParcel(int code) {
        this.code = code;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int code = this.code;
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Field 2 is the only field, and CodeParcelCreator skips any other id it finds, so the
        // numbering must stay in step with that reader.
        SafeParcelWriter.writeInt(parcel, 2, code);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
