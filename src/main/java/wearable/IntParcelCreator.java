/*
 * Rebuilds an IntParcel from a safe-parcel object, reading field 2 and skipping every other id.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntParcelCreator implements Parcelable.Creator {
  @Override // android.os.Parcelable.Creator
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // The value stays 0 if field 2 is absent. If field 2 appears more than once, the last value
    // wins.
    int value = 0;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      if (SafeParcelReader.getFieldId(header) != 2) {
        SafeParcelReader.skipUnknownField(parcel, header);
      } else {
        value = SafeParcelReader.readInt(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new IntParcel(value);
  }

  @Override // android.os.Parcelable.Creator
  public final Object[] newArray(int size) {
    return new IntParcel[size];
  }
}
