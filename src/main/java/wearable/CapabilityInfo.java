/*
 * Holds a capability name and a list of nodes, compares and hashes by those two values, and writes
 * them as safe-parcel fields 2 and 3. CapabilityInfoCreator reads those fields back into a new
 * instance. getNodes turns the list into a set once, under a private lock, and returns that same
 * cached set on later calls.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CapabilityInfo extends AbstractSafeParcelable implements com.google.android.gms.wearable.CapabilityInfo {
  public static final Parcelable.Creator<CapabilityInfo> CREATOR = new CapabilityInfoCreator();
  public final List capabilities;
  public final String name;
  /**
   * Guards the one-time build of capabilitySet, so getNodes calls that run at the same time create
   * it only once.
   */
  public final Object lock = new Object();
  public Set capabilitySet;

  public CapabilityInfo(String name, List capabilities) {
    this.name = name;
    this.capabilities = capabilities;
    this.capabilitySet = null;
    // The fields are assigned before these checks, but a null name or list makes the constructor
    // throw, so no instance holding a null escapes.
    Preconditions.checkNotNull(name);
    Preconditions.checkNotNull(capabilities);
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // The class must match exactly rather than by instanceof, so only another CapabilityInfo can
    // compare equal.
    if (obj == null || CapabilityInfo.class != obj.getClass()) {
      return false;
    }
    CapabilityInfo capabilityInfo = (CapabilityInfo) obj;
    String name = this.name;
    if (name == null ? capabilityInfo.name != null : !name.equals(capabilityInfo.name)) {
      return false;
    }
    List list = this.capabilities;
    if (list == null ? capabilityInfo.capabilities != null : !list.equals(capabilityInfo.capabilities)) {
      return false;
    }
    return true;
  }

  // The set view is built lazily from the parceled list.
  @Override // com.google.android.gms.wearable.CapabilityInfo
  public final Set<Node> getNodes() {
    Set<Node> set;
    synchronized (this.lock) {
      if (this.capabilitySet == null) {
        // Duplicate list entries collapse here, so the set can be smaller than the list. Every
        // later caller gets this same set instance.
        this.capabilitySet = new HashSet(this.capabilities);
      }
      set = this.capabilitySet;
    }
    return set;
  }

  @Override // com.google.android.gms.wearable.CapabilityInfo
  public final String getName() {
    return this.name;
  }

  @Override
  public final int hashCode() {
    int capabilitiesHash = 0;
    String name = this.name;
    int hashCode = name != null ? name.hashCode() : 0;
    List list = this.capabilities;
    if (list != null) {
      capabilitiesHash = list.hashCode();
    }
    // Example: a name hash of 2 and a list hash of 5 give (2 + 31) * 31 + 5 = 1028.
    return ((hashCode + 31) * 31) + capabilitiesHash;
  }

  @Override
  public final String toString() {
    String nodes = String.valueOf(this.capabilities);
    return "CapabilityInfo{" + this.name + ", " + nodes + "}";
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    String name = this.name;
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeString(parcel, 2, name, false);
    // The ids 2 and 3 must stay in step with the ids that CapabilityInfoCreator reads.
    SafeParcelWriter.writeTypedList(parcel, 3, this.capabilities, false);
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }
}
