/*
 * Three fieldless constants made Parcelable by writing the constant's name and reading it back
 * through valueOf.
 */
package com.cysafen.sdk.ugap.common.entrypoint;

import android.os.Parcel;
import android.os.Parcelable;

public enum SalesType implements Parcelable {

    SALES(),
    SUBSCRIPTION(),
    SALES_AND_SUBSCRIPTION();

    SalesType() { }

    public static SalesType[] all() {
        // Fresh array on each call, in the same order as the declarations.
        return new SalesType[] { SALES, SUBSCRIPTION, SALES_AND_SUBSCRIPTION };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Parcelable.Creator<SalesType> CREATOR = new Parcelable.Creator<SalesType>() {
        public SalesType createFromParcel(Parcel in) {
            // An unknown or differently cased name makes valueOf throw IllegalArgumentException.
            return SalesType.valueOf(in.readString());
        }

        public SalesType[] newArray(int size) {
            return new SalesType[size];
        }
    };

}
