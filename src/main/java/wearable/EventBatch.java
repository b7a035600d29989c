/*
 * Carries a batch id, a long timestamp and a list of entries, written as safe-parcel fields 2, 3
 * and 4.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

public final class EventBatch extends AbstractSafeParcelable {
  public static final Parcelable.Creator<EventBatch> CREATOR = new EventBatchCreator();
  public final int batchId;
  public final long timestampMillis;
  public final List entries;

  /**
   * Stores the list by reference, with no copy and no null check.
   */
  public EventBatch(int batchId, long timestampMillis, List entries) {
    this.batchId = batchId;
    this.timestampMillis = timestampMillis;
    this.entries = entries;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int batchId = this.batchId;
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 2, batchId);
    SafeParcelWriter.writeLong(parcel, 3, this.timestampMillis);
    // Entries are written as a typed list, so each element has to be Parcelable.
    SafeParcelWriter.writeTypedList(parcel, 4, this.entries, false);
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }
}
