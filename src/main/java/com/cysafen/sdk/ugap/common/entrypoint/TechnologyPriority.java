/*
 * Four fieldless constants, both Serializable and Parcelable. Java serializes enum constants by
 * name, so Serializable adds no fields. Info stores its value by name inside its own parcel string
 * rather than through this enum's Parcelable methods.
 */
package com.cysafen.sdk.ugap.common.entrypoint;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public enum TechnologyPriority implements Parcelable, Serializable{

    HCE(),
    SE(),
    FORCED_SE(),
    FORCED_HCE();

    TechnologyPriority() { }

    public static TechnologyPriority[] all() {
        // Fresh array in declaration order: HCE, SE, FORCED_SE, FORCED_HCE; callers may edit it
        // freely.
        return new TechnologyPriority[] { HCE, SE, FORCED_SE, FORCED_HCE };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<TechnologyPriority> CREATOR = new Parcelable.Creator<TechnologyPriority>() {
        public TechnologyPriority createFromParcel(Parcel in) {
            return TechnologyPriority.valueOf(String.valueOf(in.readInt()));
        }

        public TechnologyPriority[] newArray(int size) {
            return new TechnologyPriority[size];
        }
    };

}
