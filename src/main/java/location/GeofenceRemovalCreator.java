/*
 * Rebuilds a GeofenceRemovalRequest from a safe-parcel. It reads the object header to find where
 * the object ends, reads tagged fields up to that point, and passes them to the constructor.
 */
package location;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * The SafeParcelable creator
 */
public final class GeofenceRemovalCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = SafeParcelReader.validateObjectHeader(parcel);
        String str = "";
        ArrayList<String> list = null;
        PendingIntent pendingIntent = null;
        // Fields may arrive in any order, and any id other than 1, 2 or 3 is skipped. A missing
        // field keeps its default: an empty string, a null list or a null intent.
        while (parcel.dataPosition() < i) {
            int j = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(j)) {
                default:
                    SafeParcelReader.skipUnknownField(parcel, j);
                    break;
                case 1:
                    list = SafeParcelReader.createStringList(parcel, j);
                    break;
                case 2:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, j, PendingIntent.CREATOR);
                    break;
                case 3:
                    str = SafeParcelReader.createString(parcel, j);
                    break;
            }
        }
        // Throws if reading did not stop exactly at the end position taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, i);
        return new GeofenceRemovalRequest(list, pendingIntent, str);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GeofenceRemovalRequest[size];
    }
}
