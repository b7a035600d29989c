/*
 * Walks the object's fields up to its end, keeping the last value seen for id 2 and for id 3 and
 * skipping any other id.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Builds a WelbeTiaFlowViewModel from two int fields. Id 2 becomes the first constructor
 * argument and id 3 the second.
 */
public final class IntPairCreator implements Parcelable.Creator {
  @Override // android.os.Parcelable.Creator
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    int first = 0;
    // Both ints start at 0, so a parcel missing either id still builds, with 0 in that slot.
    int second = first;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      if (fieldId != 2) {
        if (fieldId != 3) {
          SafeParcelReader.skipUnknownField(parcel, header);
        } else {
          second = SafeParcelReader.readInt(parcel, header);
        }
      } else {
        first = SafeParcelReader.readInt(parcel, header);
      }
    }
    // Rejects the object if reading did not stop exactly at its end, before any result is built.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new WelbeTiaFlowViewModel(first, second);
  }

  @Override // android.os.Parcelable.Creator
  public final Object[] newArray(int size) {
    return new WelbeTiaFlowViewModel[size];
  }
}
