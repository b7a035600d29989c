/*
 * Reads a safe-parcel object of twelve fields into a DeviceInfo. The fields are an int at id 2,
 * strings at ids 3 through 8 and 13, and bytes at ids 9 through 12. Any other id is skipped.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DeviceInfoCreator implements Parcelable.Creator {
  @Override // android.os.Parcelable.Creator
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // Each local starts at its type's default, null or 0, and DeviceInfo receives that default for
    // any field missing from the parcel.
    String stringField13 = null;
    String stringField3 = null;
    String stringField4 = null;
    String stringField5 = null;
    String stringField6 = null;
    String stringField7 = null;
    String stringField8 = null;
    int intField2 = 0;
    byte byteField9 = 0;
    byte byteField10 = 0;
    byte byteField11 = 0;
    byte byteField12 = 0;
    // Fields may arrive in any order, and a repeated id overwrites the value read earlier.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 2:
          intField2 = SafeParcelReader.readInt(parcel, header);
          break;
        case 3:
          stringField3 = SafeParcelReader.createString(parcel, header);
          break;
        case 4:
          stringField4 = SafeParcelReader.createString(parcel, header);
          break;
        case 5:
          stringField5 = SafeParcelReader.createString(parcel, header);
          break;
        case 6:
          stringField6 = SafeParcelReader.createString(parcel, header);
          break;
        case 7:
          stringField7 = SafeParcelReader.createString(parcel, header);
          break;
        case 8:
          stringField8 = SafeParcelReader.createString(parcel, header);
          break;
        case 9:
          byteField9 = SafeParcelReader.readByte(parcel, header);
          break;
        case 10:
          byteField10 = SafeParcelReader.readByte(parcel, header);
          break;
        case 11:
          byteField11 = SafeParcelReader.readByte(parcel, header);
          break;
        case 12:
          byteField12 = SafeParcelReader.readByte(parcel, header);
          break;
        case 13:
          stringField13 = SafeParcelReader.createString(parcel, header);
          break;
        // An unknown id is skipped using the size in its header, so a parcel that carries extra
        // fields still parses.
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    // The arguments follow id order, except that field 13 goes last, after the four bytes. A new
    // field has to be added both here and in the switch above.
    return new DeviceInfo(intField2, stringField3, stringField4, stringField5, stringField6, stringField7, stringField8, byteField9, byteField10, byteField11, byteField12, stringField13);
  }

  @Override // android.os.Parcelable.Creator
  public final Object[] newArray(int size) {
    return new DeviceInfo[size];
  }
}
