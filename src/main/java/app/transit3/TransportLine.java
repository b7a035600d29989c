/*
 * Full description of one transport line as Gson reads it from or writes it to JSON: identifiers,
 * short and long names, colors, image data, destinations, maps and schedule files, accessibility,
 * mode, operator and sub-network. Callers read fields through getters and change them through
 * setters that store references directly, with no copying or checks. xAccount and xUrl carry no
 * @Expose, so a Gson set to require that annotation leaves them out, while their getters and
 * setters still work in code. A few fields can only be set: codes, extId1 and mobilityFacilities.
 */
package app.transit3;

import java.util.ArrayList;
import java.util.List;
import app.line3.TransportMode;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class TransportLine {
    @Expose
    @SerializedName("codes")
    private List<Code> codes;
    @Expose
    @SerializedName("color")
    private String color;
    @Expose
    @SerializedName("destinations")
    private List<Destination> destinations;
    @Expose
    @SerializedName("extId1")
    private String extId1;
    @Expose
    @SerializedName("favoriteModes")
    private List<String> favoriteModes;
    /**
     * A primitive that defaults to false when the JSON omits it; no code here links it to xAccount
     * or xUrl.
     */
    @Expose
    @SerializedName("hasTwitter")
    private boolean hasTwitter;
    @SerializedName("xAccount")
    private String xAccount;
    @SerializedName("xUrl")
    private String xUrl;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("imageName")
    private String imageName;
    /**
     * Kept as the raw JSON string and never parsed.
     */
    @Expose
    @SerializedName("imageTimestamp")
    private String imageTimestamp;
    /**
     * Uses the JSON key "lName", and shortName uses "sName", so the JSON keys differ from the
     * field names.
     */
    @Expose
    @SerializedName("lName")
    private String longName;
    /**
     * Starts as null, unlike mapFiles and scheduleFiles. For JSON without these keys, getMaps()
     * returns null while getMapFiles() returns an empty list of size 0.
     */
    @Expose
    @SerializedName("maps")
    private List<MediaFile> maps;
    /**
     * Starts as an empty list, so it is non-null unless the JSON gives an explicit null or
     * setMapFiles is passed null.
     */
    @Expose
    @SerializedName("mapFiles")
    private List<MediaFile> mapFiles = new ArrayList<>();
    /**
     * Can be set here or from JSON but has no getter.
     */
    @Expose
    @SerializedName("mobilityFacilities")
    private Accessibility mobilityFacilities;
    /**
     * Typed by app.line3.TransportMode, so Gson must be able to read that type from the "mode"
     * value.
     */
    @Expose
    @SerializedName("mode")
    private TransportMode mode;
    @Expose
    @SerializedName("operatorId")
    private String operatorId;
    @Expose
    @SerializedName("operatorName")
    private String operatorName;
    /**
     * Starts as an empty list, with the same null rules as mapFiles.
     */
    @Expose
    @SerializedName("scheduleFiles")
    private List<MediaFile> scheduleFiles = new ArrayList<>();
    /**
     * Held as a free string; no values are checked here.
     */
    @Expose
    @SerializedName("scheduleSearchMode")
    private String scheduleSearchMode;
    @Expose
    @SerializedName("sName")
    private String shortName;
    @Expose
    @SerializedName("subNetwork")
    private Network subNetwork;
    @Expose
    @SerializedName("textColor")
    private String textColor;
    /**
     * Read from "ttsName" and returned unchanged.
     */
    @Expose
    @SerializedName("ttsName")
    private String ttsName;

    public String getColor() {
        return this.color;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * line. The other list getters behave the same way.
     */
    public List<Destination> getDestinations() {
        return this.destinations;
    }

    public List<String> getFavoriteModes() {
        return this.favoriteModes;
    }

    public boolean getHasTwitter() {
        return this.hasTwitter;
    }

    public String getId() {
        return this.id;
    }

    public String getImageName() {
        return this.imageName;
    }

    public String getImageTimestamp() {
        return this.imageTimestamp;
    }

    /**
     * Returns the same list object that setMapFiles stored or that the initializer created.
     */
    public List<MediaFile> getMapFiles() {
        return this.mapFiles;
    }

    public List<MediaFile> getMaps() {
        return this.maps;
    }

    public TransportMode getMode() {
        return this.mode;
    }

    public String getOperatorId() {
        return this.operatorId;
    }

    public String getOperatorName() {
        return this.operatorName;
    }

    public List<MediaFile> getScheduleFiles() {
        return this.scheduleFiles;
    }

    public String getScheduleSearchMode() {
        return this.scheduleSearchMode;
    }

    public Network getSubNetwork() {
        return this.subNetwork;
    }

    public String getTextColor() {
        return this.textColor;
    }

    public String getTtsName() {
        return this.ttsName;
    }

    public String getXAccount() {
        return this.xAccount;
    }

    public String getXUrl() {
        return this.xUrl;
    }

    public String getLongName() {
        return this.longName;
    }

    public String getShortName() {
        return this.shortName;
    }

    public void setHasTwitter(boolean hasTwitter) {
        this.hasTwitter = hasTwitter;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setImageTimestamp(String imageTimestamp) {
        this.imageTimestamp = imageTimestamp;
    }

    /**
     * Stores the given reference; passing null replaces the empty default, after which getMapFiles
     * returns null.
     */
    public void setMapFiles(List<MediaFile> list) {
        this.mapFiles = list;
    }

    public void setMaps(List<MediaFile> list) {
        this.maps = list;
    }

    public void setMobilityFacilities(Accessibility accessibility) {
        this.mobilityFacilities = accessibility;
    }

    public void setMode(TransportMode transportMode) {
        this.mode = transportMode;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setScheduleFiles(List<MediaFile> list) {
        this.scheduleFiles = list;
    }

    public void setScheduleSearchMode(String scheduleSearchMode) {
        this.scheduleSearchMode = scheduleSearchMode;
    }

    public void setSubNetwork(Network network) {
        this.subNetwork = network;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTtsName(String ttsName) {
        this.ttsName = ttsName;
    }

    public void setXAccount(String xAccount) {
        this.xAccount = xAccount;
    }

    public void setXUrl(String xUrl) {
        this.xUrl = xUrl;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setCodes(List<Code> list) {
        this.codes = list;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDestinations(List<Destination> list) {
        this.destinations = list;
    }

    public void setExtId1(String extId1) {
        this.extId1 = extId1;
    }

    public void setFavoriteModes(List<String> list) {
        this.favoriteModes = list;
    }
}
