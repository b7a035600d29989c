/*
 * Names six operations, each with a fixed timeoutSeconds value, and sends them between processes
 * as Parcelable values written and read by constant name.
 */
package com.cysafen.sdk.ugap.common.entrypoint;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public enum LineResponse2 implements Parcelable, Serializable {

    /**
     * Values range from 10 (READ, GET_VERSIONS) to 250 (INITIALIZE_SDK); CHECK_ELIGIBILITY and
     * START_OPERATION share 60.
     */
    CHECK_ELIGIBILITY(60),
    INITIALIZE_SDK(250),
    READ(10),
    START_OPERATION(60),
    GET_STATUS(30),
    GET_VERSIONS(10);

    public int timeoutSeconds;

    LineResponse2(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public static LineResponse2[] all() {
        return new LineResponse2[] { CHECK_ELIGIBILITY, INITIALIZE_SDK, READ, START_OPERATION, GET_STATUS, GET_VERSIONS };
    }

    public int getTimeoutSeconds() {
        return this.timeoutSeconds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the name travels; the receiver gets timeoutSeconds from its own copy of the enum.
        dest.writeString(name());
    }

    public static final Parcelable.Creator<LineResponse2> CREATOR = new Parcelable.Creator<LineResponse2>() {
        public LineResponse2 createFromParcel(Parcel in) {
            return LineResponse2.valueOf(in.readString());
        }

        public LineResponse2[] newArray(int size) {
            return new LineResponse2[size];
        }
    };

}
