/*
 * Immutable value holding one entity update as two byte identifiers and a string value, with value
 * equality and a SafeParcel encoding. equals, hashCode and toString all read the same three
 * fields. writeToParcel stores them as fields 2, 3 and 4 inside one object header, so a reader
 * must use the same numbers.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class AmsEntityUpdate extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AmsEntityUpdate> CREATOR = new AmsEntityUpdateCreator();
    public final byte entityId;
    public final byte attributeId;
    public final String value;

    public AmsEntityUpdate(byte entityId, byte attributeId, String value) {
        this.entityId = entityId;
        this.attributeId = attributeId;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class<?> cls = obj.getClass();
            // Compares the exact class rather than using instanceof; the class is final, so the
            // two tests agree here.
            if (AmsEntityUpdate.class != cls) {
                return false;
            }
            AmsEntityUpdate amsEntityUpdate = (AmsEntityUpdate) obj;
            if (this.entityId != amsEntityUpdate.entityId) {
                return false;
            }
            if (this.attributeId != amsEntityUpdate.attributeId) {
                return false;
            }
            return this.value.equals(amsEntityUpdate.value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: entityId 1, attributeId 2 and value "a" (hash 97) give ((1 + 31) * 31 + 2) * 31
        // + 97 = 30911. Bytes are sign-extended, so a byte of -1 adds -1, and an int overflow
        // simply wraps.
        return (((this.entityId + 31) * 31) + this.attributeId) * 31 + this.value.hashCode();
    }

    @Override
    public final String toString() {
        byte entityId = this.entityId;
        byte attributeId = this.attributeId;
        String value = this.value;
        // The int casts print the bytes as signed decimals, so stored values above 127 show as
        // negatives.
        return "AmsEntityUpdateParcelable{, mEntityId=" + ((int) entityId) + ", mAttributeId=" + ((int) attributeId) + ", mValue='" + value + "'}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeByte(parcel, 2, this.entityId);
        SafeParcelWriter.writeByte(parcel, 3, this.attributeId);
        // With writeNull false, a null value writes no field 4 at all instead of a null marker.
        SafeParcelWriter.writeString(parcel, 4, this.value, false);
        // Patches the size reserved by beginObjectHeader, so every field write has to happen
        // between the two calls.
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
