// Stand-in for the HCE wallet library (com.selbevia.libhce), the client of a separate wallet app
// that owns the device's emulated card; no registry serves it. A plain stand-in: only the members
// this project calls. With no wallet on the device, the library answers not eligible / no HCE card.
package com.selbevia.libhce.model;

import android.os.Parcel;
import android.os.Parcelable;

/** One reply of the wallet: result code, description and payload text. */
public class SdkResponse implements Parcelable {

    private int code;
    private String description;
    private String payload;

    public SdkResponse() {
    }

    protected SdkResponse(Parcel in) {
        code = in.readInt();
        description = in.readString();
        payload = in.readString();
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(description);
        dest.writeString(payload);
    }

    public static final Creator<SdkResponse> CREATOR = new Creator<SdkResponse>() {
        @Override
        public SdkResponse createFromParcel(Parcel in) {
            return new SdkResponse(in);
        }

        @Override
        public SdkResponse[] newArray(int size) {
            return new SdkResponse[size];
        }
    };
}
