/*
 * Four fieldless constants that cross processes as their name: writeToParcel writes name() and
 * CREATOR maps the string back with valueOf.
 */
package com.cysafen.sdk.ugap.common.entrypoint;

import android.os.Parcel;
import android.os.Parcelable;

public enum SourceType implements Parcelable {

    SIM(),
    ESE(),
    EXTERNAL_CARD(),
    HCE();

    SourceType() { }

    public static SourceType[] all() {
        // New array of all four constants in declaration order on every call.
        return new SourceType[] { SIM, ESE, EXTERNAL_CARD, HCE };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Parcelable.Creator<SourceType> CREATOR = new Parcelable.Creator<SourceType>() {
        public SourceType createFromParcel(Parcel in) {
            // Unknown names make valueOf throw IllegalArgumentException.
            return SourceType.valueOf(in.readString());
        }

        public SourceType[] newArray(int size) {
            return new SourceType[size];
        }
    };

}
