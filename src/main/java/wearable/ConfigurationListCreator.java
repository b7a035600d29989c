/*
 * Reads a safe-parcel object into a DirectResponse. It takes an int from field 2 and a
 * ConnectionConfiguration array from field 3, and skips every other id.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.ConnectionConfiguration;

public final class ConfigurationListCreator implements Parcelable.Creator {
  @Override // android.os.Parcelable.Creator
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // These are the values used when a field is absent: 0 for the int and null for the array. They
    // are passed unchanged to the DirectResponse constructor.
    int intValue = 0;
    ConnectionConfiguration[] configurations = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      if (fieldId != 2) {
        if (fieldId != 3) {
          SafeParcelReader.skipUnknownField(parcel, header);
        } else {
          configurations = SafeParcelReader.createTypedArray(parcel, header, ConnectionConfiguration.CREATOR);
        }
      } else {
        intValue = SafeParcelReader.readInt(parcel, header);
      }
    }
    // Rejects the object unless reading stopped exactly at its declared end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new DirectResponse(intValue, configurations);
  }

  @Override // android.os.Parcelable.Creator
  public final Object[] newArray(int size) {
    return new DirectResponse[size];
  }
}
