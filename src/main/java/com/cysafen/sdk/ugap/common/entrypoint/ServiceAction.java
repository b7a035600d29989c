/*
 * Three fieldless constants, LOAD, PARK and RESTORE, declared Parcelable; CREATOR reads a string
 * and resolves it by constant name.
 */
package com.cysafen.sdk.ugap.common.entrypoint;

import android.os.Parcel;
import android.os.Parcelable;

public enum ServiceAction implements Parcelable {

    LOAD(),
    PARK(),
    RESTORE();

    ServiceAction() { }

    public static ServiceAction[] all() {
        // Returns a new array in declaration order on every call.
        return new ServiceAction[] { LOAD, PARK, RESTORE };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<ServiceAction> CREATOR = new Parcelable.Creator<ServiceAction>() {
        public ServiceAction createFromParcel(Parcel in) {
            // valueOf matches names exactly and throws IllegalArgumentException otherwise.
            return ServiceAction.valueOf(in.readString());
        }

        public ServiceAction[] newArray(int size) {
            return new ServiceAction[size];
        }
    };

}
