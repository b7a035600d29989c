/*
 * Twelve fieldless constants, DEV through PROD plus NONE, declared Parcelable; CREATOR reads a
 * string and maps it to a constant by exact name.
 */
package com.cysafen.sdk.ugap.common.entrypoint;

import android.os.Parcel;
import android.os.Parcelable;

public enum Environment2 implements Parcelable {

    DEV(),
    DEV2(),
    DEV3(),
    QA(),
    QA2(),
    QA3(),
    INT4(),
    FORMATION(),
    PRA(),
    PRP(),
    PROD(),
    NONE();

    Environment2() { }

    public static Environment2[] all() {
        // Returns a new array of all twelve constants in declaration order; editing it leaves
        // other callers unaffected.
        return new Environment2[] { DEV, DEV2, DEV3, QA, QA2, QA3, INT4, FORMATION, PRA, PRP, PROD, NONE };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<Environment2> CREATOR = new Parcelable.Creator<Environment2>() {
        public Environment2 createFromParcel(Parcel in) {
            // valueOf is case-sensitive, so "dev" does not match DEV and throws
            // IllegalArgumentException.
            return Environment2.valueOf(in.readString());
        }

        public Environment2[] newArray(int size) {
            return new Environment2[size];
        }
    };

}
