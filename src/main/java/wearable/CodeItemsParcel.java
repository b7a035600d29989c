package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public final class CodeItemsParcel extends ParcelableBase {
    public static final Parcelable.Creator<CodeItemsParcel> CREATOR = new CodeItemsCreator();
    public final int code;
    public final List items;

    public CodeItemsParcel(int code, List items) {
        this.code = code;
        this.items = items;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int code = this.code;
        // Code is field 1 and items is field 2. CodeItemsCreator rebuilds the items with
        // ByteArrayParcel.CREATOR, so the list should hold ByteArrayParcel elements.
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, code);
        ParcelWriter.writeTypedList(parcel, 2, this.items, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
