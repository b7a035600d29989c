/*
 * Describes a transit line as a data object whose fields are filled from JSON keys through Gson's
 * SerializedName annotations, and which can be written to and rebuilt from a Parcel. The static
 * setters take the target Line as their first argument, and the CREATOR uses them to fill a new
 * instance field by field. writeToParcel and createFromParcel must handle the twelve fields in
 * exactly the same order. Parcel values carry no names, so a shift would put each value into the
 * wrong field or break a cast.
 */
package app.transit2;

import android.os.Parcel;
import android.os.Parcelable;

import com.calberio.instantbase.model.SubNetwork;

import app.line2.MobilityFacilities;
import com.google.gson.annotations.SerializedName;

public class Line implements Parcelable {
    /**
     * The annotation string, not the Java field name, decides which JSON key fills each field, so
     * renaming a field keeps the mapping while editing the string changes it.
     */
    @SerializedName("operatorId")
    private String operatorId;
    @SerializedName("id")
    private String id;
    /**
     * The short key "sName" fills shortName, just as "lName" below fills longName.
     */
    @SerializedName("sName")
    private String shortName;
    @SerializedName("lName")
    private String longName;
    @SerializedName("ttsName")
    private String ttsName;
    @SerializedName("mode")
    private String mode;
    /**
     * SubNetwork is a nested object both in JSON and in the parcel, not a String like most fields.
     */
    @SerializedName("subNetwork")
    private SubNetwork subNetwork;
    @SerializedName("color")
    private String color;
    @SerializedName("textColor")
    private String textColor;
    @SerializedName("mobilityFacilities")
    private MobilityFacilities mobilityFacilities;
    @SerializedName("scheduleSearchMode")
    private String scheduleSearchMode;
    /**
     * The JSON key "extId1" maps to externalId1.
     */
    @SerializedName("extId1")
    private String externalId1;

    /**
     * The no-arg constructor lets createFromParcel, and Gson when it builds instances, start from
     * an empty Line with every field null.
     */
    public Line() {
    }

    /**
     * Each setter is static and takes the Line to change, so the CREATOR can use it on the
     * instance it is building; none checks for null.
     */
    public static void setOperatorId(Line line, String operatorId) {
        line.operatorId = operatorId;
    }

    public static void setId(Line line, String id) {
        line.id = id;
    }

    public static void setShortName(Line line, String shortName) {
        line.shortName = shortName;
    }

    public static void setLongName(Line line, String longName) {
        line.longName = longName;
    }

    public static void setTtsName(Line line, String ttsName) {
        line.ttsName = ttsName;
    }

    public static void setMode(Line line, String mode) {
        line.mode = mode;
    }

    public static void setSubNetwork(Line line, SubNetwork subNetwork) {
        line.subNetwork = subNetwork;
    }

    public static void setColor(Line line, String color) {
        line.color = color;
    }

    public static void setTextColor(Line line, String textColor) {
        line.textColor = textColor;
    }

    public static void setMobilityFacilities(Line line, MobilityFacilities mobilityFacilities) {
        line.mobilityFacilities = mobilityFacilities;
    }

    public static void setScheduleSearchMode(Line line, String scheduleSearchMode) {
        line.scheduleSearchMode = scheduleSearchMode;
    }

    public static void setExternalId1(Line line, String externalId1) {
        line.externalId1 = externalId1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type and accepts null, so unset fields come back as
        // null.
        dest.writeValue(operatorId);
        dest.writeValue(id);
        dest.writeValue(shortName);
        dest.writeValue(longName);
        dest.writeValue(ttsName);
        dest.writeValue(mode);
        // writeValue only accepts types the Parcel can handle, such as Parcelable or Serializable,
        // so SubNetwork and MobilityFacilities must be one of those or the write throws at
        // runtime.
        dest.writeValue(subNetwork);
        dest.writeValue(color);
        dest.writeValue(textColor);
        dest.writeValue(mobilityFacilities);
        dest.writeValue(scheduleSearchMode);
        dest.writeValue(externalId1);
    }

    public static final Parcelable.Creator<Line> CREATOR = new Parcelable.Creator<Line>() {

        /***
         * A creator is used to inflate the class or array from a parcel.  This field is required on
         * all parcelable types to create either the class or an array of the class.  This must be
         * public static.
         */
        @Override
        public Line createFromParcel(Parcel in) {
            Line instance = new Line();

            // readValue returns Object, so each result is cast to the field type, and reads follow
            // the write order above one for one.
            setOperatorId(instance, (String) in.readValue((String.class.getClassLoader())));
            setId(instance, (String) in.readValue((String.class.getClassLoader())));
            setShortName(instance, (String) in.readValue((String.class.getClassLoader())));
            setLongName(instance, (String) in.readValue((String.class.getClassLoader())));
            setTtsName(instance, (String) in.readValue((String.class.getClassLoader())));
            setMode(instance, (String) in.readValue((String.class.getClassLoader())));
            // This read and the MobilityFacilities read use their own class loader, so readValue
            // can find those non-platform classes.
            setSubNetwork(instance, (SubNetwork) in.readValue((SubNetwork.class.getClassLoader())));
            setColor(instance, (String) in.readValue((String.class.getClassLoader())));
            setTextColor(instance, (String) in.readValue((String.class.getClassLoader())));
            setMobilityFacilities(instance, (MobilityFacilities) in.readValue((MobilityFacilities.class.getClassLoader())));
            setScheduleSearchMode(instance, (String) in.readValue((String.class.getClassLoader())));
            setExternalId1(instance, (String) in.readValue((String.class.getClassLoader())));

            return instance;
        }

        @Override
        public Line[] newArray(int size) {
            return (new Line[size]);
        }

    }
    ;

}
