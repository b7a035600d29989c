/*
 * Three fieldless constants, SE, HCE and UNKNOWN, declared Parcelable; CREATOR resolves a string
 * read from the parcel by constant name.
 */
package com.cysafen.sdk.ugap.common.entrypoint;

import android.os.Parcel;
import android.os.Parcelable;

public enum EntryPointParams implements Parcelable {

    SE(),
    HCE(),
    UNKNOWN();

    EntryPointParams() { }

    public static EntryPointParams[] all() {
        // Returns a new array on each call, in declaration order.
        return new EntryPointParams[] { SE, HCE, UNKNOWN };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Parcelable.Creator<EntryPointParams> CREATOR = new Parcelable.Creator<EntryPointParams>() {
        public EntryPointParams createFromParcel(Parcel in) {
            // valueOf throws IllegalArgumentException when the string names no constant.
            return EntryPointParams.valueOf(in.readString());
        }

        public EntryPointParams[] newArray(int size) {
            return new EntryPointParams[size];
        }
    };

}
