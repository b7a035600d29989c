/*
 * Reads a safe-parcel object back into a CapabilityInfo. Field 2 becomes the name and field 3
 * becomes a list built with NodeParcel.CREATOR. Any other id is skipped.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class CapabilityInfoCreator implements Parcelable.Creator {
  @Override // android.os.Parcelable.Creator
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String name = null;
    ArrayList nodes = null;
    // If a field id appears twice, the last value read wins.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      if (fieldId != 2) {
        if (fieldId != 3) {
          SafeParcelReader.skipUnknownField(parcel, header);
        } else {
          nodes = SafeParcelReader.createTypedList(parcel, header, NodeParcel.CREATOR);
        }
      } else {
        name = SafeParcelReader.createString(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    // If field 2 or field 3 never appeared, the null left here makes the CapabilityInfo
    // constructor throw.
    return new CapabilityInfo(name, nodes);
  }

  @Override // android.os.Parcelable.Creator
  public final Object[] newArray(int size) {
    return new CapabilityInfo[size];
  }
}
