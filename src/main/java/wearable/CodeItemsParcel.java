/*
 * Carries an int code and a raw list and serializes them as SafeParcel fields 1 and 2, the
 * numbering CodeItemsCreator expects.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class CodeItemsParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CodeItemsParcel> CREATOR = new CodeItemsCreator();
    public final int code;
    /**
     * Raw List; when decoded by CodeItemsCreator it holds ByteArrayParcel elements or is null.
     */
    public final List items;

    public CodeItemsParcel(int code, List items) {
        this.code = code;
        this.items = items;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int code = this.code;
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, code);
        // writeTypedList needs Parcelable elements; a null list writes no field 2.
        SafeParcelWriter.writeTypedList(parcel, 2, this.items, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
