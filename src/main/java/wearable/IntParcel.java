/*
 * Wraps one int as a safe-parcel object with the value in field 2, which IntParcelCreator reads
 * back. WearableCallbackStub receives this type for transaction code 26.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class IntParcel extends AbstractSafeParcelable {
  public static final Parcelable.Creator<IntParcel> CREATOR = new IntParcelCreator();
  public final int value;

  public IntParcel(int value) {
    this.value = value;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int value = this.value;
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 2, value);
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }
}
