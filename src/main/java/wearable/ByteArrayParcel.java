/*
 * Wraps a byte array as a safe-parcel object whose only field, id 1, holds the bytes.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ByteArrayParcel extends AbstractSafeParcelable {
  public static final Parcelable.Creator<ByteArrayParcel> CREATOR = new ByteArrayParcelCreator();
  public final byte[] payload;

  public ByteArrayParcel(byte[] payload) {
    this.payload = payload;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    byte[] payload = this.payload;
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    // The array is cloned before it is written, so the parcel holds a snapshot. payload must be
    // non-null, because calling clone on null throws.
    SafeParcelWriter.writeByteArray(parcel, 1, (byte[]) payload.clone(), false);
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }
}
