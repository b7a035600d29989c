/*
 * Holds version and identifier strings for the SDK, its libraries and the device, plus a
 * TechnologyPriority, and passes them between processes as one string. writeToParcel joins the 17
 * values in a fixed order, each followed by "///". CREATOR splits that string and hands the pieces
 * to the array constructor, which reads them back by index. The order in writeToParcel and the
 * indexes in Info(String[]) must stay in step. The 17-argument constructor takes its parameters in
 * a different order, so it is no guide to the parcel layout.
 */
package com.cysafen.sdk.ugap.common.entrypoint;

import android.os.Parcel;
import android.os.Parcelable;

public class Info implements Parcelable {

    /**
     * Every string field starts empty, so an Info built with Info(boolean) has empty strings and
     * SE as technologyPriority.
     */
    public String sdkVersion = "";
    public String nfcLibVersion = "";
    public String melrodexAgentVersion = "";
    public String hceId = "";
    public String hceLibVersion = "";
    public String hceSdkVersion = "";
    public String hceWalletVersion = "";
    public String androidId = "";
    public String deviceId = "";
    public String eseId = "";
    public String uiccId = "";
    public String melrodexServiceId = "";
    public String aomDataFileVersionId = "";
    public String aomDataFileVersionComment = "";
    public String applicationId = "";
    public String registrationId = "";
    public TechnologyPriority technologyPriority = TechnologyPriority.SE;

    /**
     * Set only by Info(boolean); the other constructors leave it false. It is not written to the
     * parcel, so an Info rebuilt by CREATOR reports false.
     */
    boolean isError;

    public boolean isError() {
        return isError;
    }

    public Info(boolean isError) {
        this.isError = isError;
    }

    /**
     * Parameter order differs from both the field order and the parcel order; match arguments by
     * name, not by their position in writeToParcel.
     */
    public Info(String sdkVersion,
                   String androidId,
                   String nfcLibVersion,
                   String melrodexAgentVersion,
                   String hceSdkVersion,
                   String hceLibVersion,
                   String hceWalletVersion,
                   String deviceId,
                   String eseId,
                   String uiccId,
                   String hceId,
                   String melrodexServiceId,
                   String aomDataFileVersionId,
                   String aomDataFileVersionComment,
                   String applicationId,
                   String registrationId,
                   TechnologyPriority technologyPriority) {
        this.sdkVersion = sdkVersion;
        this.nfcLibVersion = nfcLibVersion;
        this.melrodexAgentVersion = melrodexAgentVersion;
        this.androidId = androidId;
        this.deviceId = deviceId;
        this.eseId = eseId;
        this.uiccId = uiccId;
        this.hceId = hceId;
        this.hceSdkVersion = hceSdkVersion;
        this.hceLibVersion = hceLibVersion;
        this.hceWalletVersion = hceWalletVersion;
        this.melrodexServiceId = melrodexServiceId;
        this.aomDataFileVersionId = aomDataFileVersionId;
        this.aomDataFileVersionComment = aomDataFileVersionComment;
        this.applicationId = applicationId;
        this.registrationId = registrationId;
        this.technologyPriority = technologyPriority;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The separator follows every value, including the last, so the text ends with "///".
        String end = "///";
        StringBuilder builder = new StringBuilder("");
        builder.append(sdkVersion + end);
        builder.append(nfcLibVersion + end);
        builder.append(melrodexAgentVersion + end);
        builder.append(androidId + end);
        builder.append(deviceId + end);
        builder.append(eseId + end);
        builder.append(uiccId + end);
        builder.append(hceId + end);
        builder.append(hceSdkVersion + end);
        builder.append(hceLibVersion + end);
        builder.append(hceWalletVersion + end);
        builder.append(melrodexServiceId + end);
        builder.append(aomDataFileVersionId + end);
        builder.append(aomDataFileVersionComment + end);
        builder.append(applicationId + end);
        builder.append(registrationId + end);
        // String concatenation uses the enum's name, so SE becomes "SE", which valueOf in
        // Info(String[]) parses back.
        builder.append(technologyPriority + end);

        dest.writeString(builder.toString());
    }

    public static final Parcelable.Creator<Info> CREATOR = new Parcelable.Creator<Info>() {
        public Info createFromParcel(Parcel in) {
            // String.split drops trailing empty pieces but keeps inner ones: values "1.0", "" and
            // "SE" are written as "1.0//////SE///" and split back to ["1.0", "", "SE"], so empty
            // strings keep their positions.
            String[] versions = in.readString().split("///");
            return new Info(versions);
        }

        public Info[] newArray(int size) {
            return new Info[size];
        }
    };

    /**
     * Expects at least 17 entries in writeToParcel order. Fewer entries raise
     * ArrayIndexOutOfBoundsException, and entry 16 must be a TechnologyPriority name or valueOf
     * throws IllegalArgumentException.
     */
    public Info(String[] versions) {
        sdkVersion = versions[0];
        nfcLibVersion = versions[1];
        melrodexAgentVersion = versions[2];
        androidId = versions[3];
        deviceId = versions[4];
        eseId = versions[5];
        uiccId = versions[6];
        hceId = versions[7];
        hceSdkVersion = versions[8];
        hceLibVersion = versions[9];
        hceWalletVersion = versions[10];
        melrodexServiceId = versions[11];
        aomDataFileVersionId = versions[12];
        aomDataFileVersionComment = versions[13];
        applicationId = versions[14];
        registrationId = versions[15];
        technologyPriority = TechnologyPriority.valueOf(versions[16]);
    }

}
