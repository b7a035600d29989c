/*
 * Holds one transit line as Gson decodes it from JSON, passes it between Android components as a
 * Parcelable, and builds it from the app.line3 line model with a converting constructor. Identity
 * rests on lineId alone. equals and hashCode ignore every other field, so two instances with the
 * same id match in sets and maps even when their names or colors differ. Default ordering ranks
 * lines by transport mode first and by short name within a mode. The parcel writer and the parcel
 * constructor must keep the same field order, because values are read back by position and not by
 * name.
 */
package app.line2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.disruption2.DisruptionGroup;
import app.disruption2.DisruptionRef;
import app.disruption2.LineStatus;
import app.line3.TransportMode;
import app.line3.XLineInfos;
import app.util.ui.TextHelper;

import com.calberio.instantbase.model.Destination;
import com.calberio.instantbase.model.SubNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.google.gson.annotations.SerializedName;

import logging.Logger2;

public class Line implements Comparable<Line>, Parcelable {

    @SerializedName("id")
    private String lineId;

    @SerializedName("sName")
    private String shortName;

    @SerializedName("lName")
    private String longName;

    @SerializedName("ttsName")
    private String ttsName;

    @SerializedName("desc")
    private String description;

    @SerializedName("mode")
    private String mode;

    /**
     * Gson accepts either the all-lowercase or the camel-case JSON key for this field, and the
     * same holds for operatorName and subnetworkName.
     */
    @SerializedName(value = "operatorid", alternate = {"operatorId"})
    private String operatorId;

    @SerializedName(value = "operatorname", alternate = {"operatorName"})
    private String operatorName;

    @SerializedName("color")
    private String color;

    @SerializedName("textColor")
    private String textColor;

    @SerializedName("favoriteModes")
    private List<String> favoriteModes;

    @SerializedName("maps")
    private List<NamedLink> maps;

    /**
     * Starts as an empty list and stays empty when the JSON omits the key; the same holds for
     * mapFiles and destinations.
     */
    @SerializedName("scheduleFiles")
    private List<NamedLink> scheduleFiles = new ArrayList<>();

    @SerializedName("mapFiles")
    private List<NamedLink> mapFiles = new ArrayList<>();

    @SerializedName("scholar")
    private int scholar;

    @SerializedName("destinations")
    private List<Destination> destinations = new ArrayList<>();

    @SerializedName("mobilityFacilities")
    private MobilityFacilities mobilityFacilities;

    @SerializedName(value = "subnetworkName", alternate = {"subnetworkname"})
    private String subnetworkName;

    @SerializedName("scheduleSearchMode")
    private String scheduleSearchMode;

    @SerializedName("subNetwork")
    private SubNetwork subNetwork;

    @SerializedName("disruptions")
    private LineStatus disruptions;

    @SerializedName("unknownLine")
    public boolean unknownLine;

    @SerializedName("hasTwitter")
    private boolean hasTwitter;

    @SerializedName("xAccount")
    private String xAccount;

    @SerializedName("xUrl")
    private String xUrl;

    @SerializedName("hasDalteZa")
    private boolean hasDalteZa;

    @SerializedName("imageName")
    private String imageName;

    @SerializedName("imageTimestamp")
    private String imageTimestamp;

    @SerializedName("scheduleSearchModes")
    private java.util.List<String> scheduleSearchModes;

    @SerializedName("shapes")
    private java.util.List<String> shapes;

    /**
     * Gson uses this no-argument constructor, so the list initializers above run before any JSON
     * values are filled in.
     */
    public Line() {
    }

    /**
     * Returns false for null or blank input before calling equals, so a missing mode never throws.
     * The match is exact and case-sensitive, so "directions_stoppoints" gives false.
     */
    public static boolean isDirectionsStopPoints(String searchMode) {
        return TextHelper.isNotBlank(searchMode) && searchMode.equals("DIRECTIONS_STOPPOINTS");
    }

    public String getId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getTtsName() {
        return ttsName;
    }

    public void setTtsName(String ttsName) {
        this.ttsName = ttsName;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getColor() {
        return color;
    }

    public String getLongName() {
        return longName;
    }

    public List<String> getFavoriteModes() {
        return favoriteModes;
    }

    public String getMode() {
        return mode;
    }

    public List<Destination> getDestinations() {
        return destinations;
    }

    public MobilityFacilities getMobilityFacilities() {
        return mobilityFacilities;
    }

    public List<NamedLink> getScheduleFiles() {
        return scheduleFiles;
    }

    public List<NamedLink> getMapFiles() {
        return mapFiles;
    }

    public void setScheduleFiles(List<NamedLink> scheduleFiles) {
        this.scheduleFiles = scheduleFiles;
    }

    public void setMapFiles(List<NamedLink> mapFiles) {
        this.mapFiles = mapFiles;
    }

    public void setMaps(List<NamedLink> maps) {
        this.maps = maps;
    }

    /**
     * Prefers the flat subnetworkName and falls back to the nested SubNetwork's name. When neither
     * passes TextHelper.isNotBlank it returns an empty string rather than null, so callers can
     * display the result directly.
     */
    public String getSubnetworkDisplayName() {
        if (TextHelper.isNotBlank(subnetworkName)) {
            return subnetworkName;
        } else if (subNetwork != null && TextHelper.isNotBlank(subNetwork.getName())) {
            return subNetwork.getName();
        }
        return "";
    }

    public void setDestinations(List<Destination> destinations) {
        this.destinations = destinations;
    }

    public LineStatus getDisruptions() {
        return disruptions;
    }

    public boolean hasTwitter() {
        return hasTwitter;
    }

    public String getXAccount() {
        return xAccount;
    }

    public String getXUrl() {
        return xUrl;
    }

    /**
     * Autoboxes the primitive flag, so the result is never null.
     */
    public Boolean hasDalteZa() {
        return hasDalteZa;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getShortName() {
        return shortName;
    }

    public String getScheduleSearchMode() {
        return scheduleSearchMode;
    }

    public String getImageName() {
        return imageName;
    }

    public String getImageTimestamp() {
        return imageTimestamp;
    }

    public java.util.List<String> getScheduleSearchModes() {
        return scheduleSearchModes;
    }

    /**
     * Yields an empty string when maps is null or empty; otherwise it returns the first entry's
     * URL, which may itself be null.
     */
    public String getFirstMapUrl() {
        return maps == null || maps.isEmpty() ? "" : maps.get(0).getUrl();
    }

    public SubNetwork getSubNetwork() {
        return subNetwork;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setImageTimestamp(String imageTimestamp) {
        this.imageTimestamp = imageTimestamp;
    }

    @SerializedName("mobilityFacilities")
    public void setMobilityFacilities(MobilityFacilities mobilityFacilities) {
        this.mobilityFacilities = mobilityFacilities;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setSubnetworkName(String subnetworkName) {
        this.subnetworkName = subnetworkName;
    }

    @SerializedName("textColor")
    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setXUrl(String xUrl) {
        this.xUrl = xUrl;
    }

    /**
     * Same effect as setColor, since both write the color field.
     */
    public void setColorValue(String color) {
        this.color = color;
    }

    public void setFavoriteModes(List<String> favoriteModes) {
        this.favoriteModes = favoriteModes;
    }

    public void setHasTwitter(boolean hasTwitter) {
        this.hasTwitter = hasTwitter;
    }

    public void setXAccount(String xAccount) {
        this.xAccount = xAccount;
    }

    public void setHasDalteZa(boolean hasDalteZa) {
        this.hasDalteZa = hasDalteZa;
    }

    public void setScheduleSearchModes(java.util.List<String> scheduleSearchModes) {
        this.scheduleSearchModes = scheduleSearchModes;
    }

    public void setScheduleSearchMode(String scheduleSearchMode) {
        this.scheduleSearchMode = scheduleSearchMode;
    }

    @SerializedName("color")
    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Same effect as setTextColor, since both write the textColor field.
     */
    public void setTextColorRaw(String textColor) {
        this.textColor = textColor;
    }

    /**
     * TextUtils.isEmpty treats null and "" as missing, but a whitespace-only short name or color
     * counts as present.
     */
    public boolean hasMissingInfo() {
        return TextUtils.isEmpty(shortName) || TextUtils.isEmpty(color);
    }

    public int getScholar() {
        return this.scholar;
    }

    /**
     * Compares the raw mode string with the TRAIN enum's value, so a null mode gives false instead
     * of throwing.
     */
    public boolean isTrain() {
        return mode != null && mode.equals(TransportMode.TRAIN.getValue());
    }

    /**
     * Delegates to the static check, passing this line's own scheduleSearchMode.
     */
    public boolean usesDirectionsStopPoints() {
        return isDirectionsStopPoints(scheduleSearchMode);
    }

    /**
     * No file descriptors are written to the parcel, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Prints only the identity and naming fields, and shows the color value under the
        // coloururl label.
        return "Line{" +
                "id='" + lineId + '\'' +
                ", sname='" + shortName + '\'' +
                ", lname='" + longName + '\'' +
                ", ttsName='" + ttsName + '\'' +
                ", mode='" + mode + '\'' +
                ", operatorid='" + operatorId + '\'' +
                ", subnetworkname='" + subnetworkName + '\'' +
                ", coloururl='" + color + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        // Requires the exact same runtime class, so an instance of a subclass never equals a plain
        // Line.
        if (!getClass().equals(obj.getClass())) {
            return false;
        }

        Line l = (Line) obj;

        String lineId = this.lineId;
        String otherLineId = l.getId();

        // Only ids are compared. Two lines that both lack an id are equal, and a null id never
        // equals a non-null one.
        if (lineId == null) {
            return otherLineId == null;
        } else {
            return lineId.equals(otherLineId);
        }
    }

    @Override
    public int hashCode() {
        // Hashes only lineId to stay consistent with equals; a null id hashes to 31 * 17 = 527.
        int hash = 17;
        hash = 31 * hash + (lineId != null ? lineId.hashCode() : 0);
        return hash;
    }

    // Default sorting, based on line mode and name:
    // metro lines first, then tramways, coaches and buses last
    @Override
    public int compareTo(Line other) {
        // This line's mode must not be null, since equals is called on it. Lines of the same mode
        // go to the short-name branch below.
        if (!getMode().equals(other.getMode())) {
            // With differing modes, metro always sorts first and coach or bus always last,
            // with coaches before buses. Modes outside the four named ones fall back to short
            // name order.
            switch (TransportMode.Companion.fromValue(getMode())) {
                case METRO:
                    return -1;
                case COACH:
                    // A coach sorts before a bus but after every other named mode, so coach
                    // against tramway returns 1.
                    return TransportMode.Companion.fromValue(other.getMode()) == TransportMode.BUS ? -1 : 1;
                case BUS:
                    return 1;
                case TRAMWAY:
                    // Tramways come after metro lines only
                    switch (TransportMode.Companion.fromValue(other.getMode())) {
                        case METRO:
                            return 1;
                        default:
                            return -1;
                    }
                default:
                    return shortName.compareToIgnoreCase(other.getShortName());
            }
        } else {
            // Compare numerically when both short names are numbers, else by name
            int myNumber = -1;
            int otherNumber = -1;

            // Integer.valueOf throws NumberFormatException on names such as "M1". The exception is
            // logged and the order falls back to text, so "M1" sorts before "M2".
            try {
                myNumber = Integer.valueOf(shortName);
                otherNumber = Integer.valueOf(other.getShortName());
            } catch (NumberFormatException e) {
                Logger2.e(e);
            }

            // A short name that really parses to -1 is also sent to the text comparison.
            if (myNumber == -1 || otherNumber == -1) {
                return shortName.compareToIgnoreCase(other.getShortName());
            }

            // Numeric order puts "9" before "12", whereas text order would put "12" first.
            // Integer.compare also avoids the overflow a subtraction could hit.
            return Integer.compare(myNumber, otherNumber);
        }
    }

    /**
     * Writes fields in a fixed order that Line(Parcel) reads back by position, so adding, removing
     * or reordering a write needs the same change there. Booleans go out as 1 or 0. imageName,
     * imageTimestamp, scheduleSearchModes, shapes and unknownLine are not written, so a copy read
     * back has them null or false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lineId);
        dest.writeString(shortName);
        dest.writeString(longName);
        dest.writeString(ttsName);
        dest.writeString(description);
        dest.writeString(mode);
        dest.writeString(operatorId);
        dest.writeString(operatorName);
        dest.writeString(color);
        dest.writeString(textColor);
        dest.writeStringList(favoriteModes);
        dest.writeTypedList(maps);
        dest.writeTypedList(scheduleFiles);
        dest.writeTypedList(mapFiles);
        dest.writeInt(scholar);
        dest.writeTypedList(destinations);
        dest.writeParcelable(mobilityFacilities, flags);
        dest.writeString(subnetworkName);
        dest.writeString(scheduleSearchMode);
        dest.writeParcelable(subNetwork, flags);
        dest.writeParcelable(disruptions, flags);
        dest.writeInt(this.hasTwitter ? 1 : 0);
        dest.writeString(this.xAccount);
        dest.writeString(this.xUrl);
        dest.writeInt(this.hasDalteZa ? 1 : 0);
    }

    /**
     * Android looks up this static CREATOR field to rebuild Line objects and arrays from a parcel.
     */
    public static final Parcelable.Creator<Line> CREATOR = new Parcelable.Creator<Line>() {
        @Override
        public Line createFromParcel(Parcel source) {
            return new Line(source);
        }

        @Override
        public Line[] newArray(int size) {
            return new Line[size];
        }
    };

    /**
     * Reads values in exactly the order writeToParcel wrote them. Typed lists are rebuilt through
     * each element type's CREATOR, and nested parcelables are read with their own class's loader.
     */
    public Line(Parcel in) {
        this.lineId = in.readString();
        this.shortName = in.readString();
        this.longName = in.readString();
        this.ttsName = in.readString();
        this.description = in.readString();
        this.mode = in.readString();
        this.operatorId = in.readString();
        this.operatorName = in.readString();
        this.color = in.readString();
        this.textColor = in.readString();
        this.favoriteModes = in.createStringArrayList();
        this.maps = in.createTypedArrayList(NamedLink.CREATOR);
        this.scheduleFiles = in.createTypedArrayList(NamedLink.CREATOR);
        this.mapFiles = in.createTypedArrayList(NamedLink.CREATOR);
        this.scholar = in.readInt();
        this.destinations = in.createTypedArrayList(Destination.CREATOR);
        this.mobilityFacilities = in.readParcelable(MobilityFacilities.class.getClassLoader());
        this.subnetworkName = in.readString();
        this.scheduleSearchMode = in.readString();
        this.subNetwork = in.readParcelable(SubNetwork.class.getClassLoader());
        this.disruptions = in.readParcelable(LineStatus.class.getClassLoader());
        // Any nonzero int reads as true, which matches the 1 or 0 written.
        this.hasTwitter = in.readInt() != 0;
        this.xAccount = in.readString();
        this.xUrl = in.readString();
        this.hasDalteZa = in.readInt() != 0;
    }

    /**
     * Builds this model from the app.line3 line model.
     */
    public Line(app.line3.Line line) {
        // Copies fields one by one. ttsName, description, operatorName, maps, scholar and
        // subNetwork are left unset, while destinations keeps its empty-list initializer.
        lineId = line.getId();
        shortName = line.getSName();
        longName = line.getLName();
        // The source line's mode must not be null, since getValue is called on it.
        mode = line.getMode().getValue();
        operatorId = line.getOperatorId();
        color = line.getColor();
        textColor = line.getTextColor();
        favoriteModes = line.getFavoriteModes();

        imageName = line.getImageName();
        imageTimestamp = line.getImageTimestamp();

        hasTwitter = line.getHasTwitter();
        XLineInfos xLineInfos = line.getXLineInfos();
        // Without X line infos, xAccount and xUrl stay null.
        if (xLineInfos != null) {
            xAccount = xLineInfos.getXAccount();
            xUrl = xLineInfos.getXUrl();
        }
        hasDalteZa = line.getHasDalteZa();

        scheduleSearchModes = line.getScheduleSearchModes();
        scheduleSearchMode = line.getScheduleSearchMode();
        subnetworkName = line.getSubNetworkName();

        // Rebuilds the status in this package's types, passing category and criticity through
        // unchanged. Each disruption reference is reduced to its id. Each group keeps its label,
        // its references and the name of its type enum constant, or null when the type is missing.
        // The source's current, future and grouped lists must be non-null, since stream is called
        // on each.
        if (line.getDisruptions() != null) {
            disruptions =
                    new LineStatus(
                            line.getDisruptions().getCategory(),
                            line.getDisruptions().getCriticity(),
                            line.getDisruptions()
                                    .getCurrents()
                                    .stream()
                                    .map(disruptionRef -> new DisruptionRef(disruptionRef.getId()))
                                    .collect(Collectors.toList()),
                            line.getDisruptions()
                                    .getFutures()
                                    .stream()
                                    .map(disruptionRef -> new DisruptionRef(disruptionRef.getId()))
                                    .collect(Collectors.toList()),
                            line.getDisruptions()
                                    .getGroupedCurrents()
                                    .stream()
                                    .map(
                                            group ->
                                                    new DisruptionGroup(
                                                            group.getLabel(),
                                                            group.getDisruptionLinks()
                                                                    .stream()
                                                                    .map(
                                                                            disruptionRef ->
                                                                                    new DisruptionRef(
                                                                                            disruptionRef.getId()))
                                                                    .collect(Collectors.toList()),
                                                            group.getType() != null
                                                                    ? group.getType().name()
                                                                    : null))
                                    .collect(Collectors.toList()),
                            line.getDisruptions()
                                    .getGroupedFutures()
                                    .stream()
                                    .map(
                                            group ->
                                                    new DisruptionGroup(
                                                            group.getLabel(),
                                                            group.getDisruptionLinks()
                                                                    .stream()
                                                                    .map(
                                                                            disruptionRef ->
                                                                                    new DisruptionRef(
                                                                                            disruptionRef.getId()))
                                                                    .collect(Collectors.toList()),
                                                            group.getType() != null
                                                                    ? group.getType().name()
                                                                    : null))
                                    .collect(Collectors.toList()));
        }

        // Copies the four accessibility values (wheelchairs, audio, visual and bike). Without a
        // source facility the field stays null.
        if (line.getMobilityFacility() != null) {
            mobilityFacilities =
                    new MobilityFacilities(
                            line.getMobilityFacility().getWheelchairs(),
                            line.getMobilityFacility().getAudio(),
                            line.getMobilityFacility().getVisual(),
                            line.getMobilityFacility().getBike());
        }

        // Replaces the initial empty lists with fresh NamedLink copies of the source entries, and
        // the source schedule and map file lists must be non-null.
        scheduleFiles =
                line.getScheduleFiles()
                        .stream()
                        .map(namedLink -> new NamedLink(namedLink.getName(), namedLink.getUrl()))
                        .collect(Collectors.toList());

        mapFiles =
                line.getMapFiles()
                        .stream()
                        .map(namedLink -> new NamedLink(namedLink.getName(), namedLink.getUrl()))
                        .collect(Collectors.toList());
    }
}
