/*
 * One stop point within a stop area, extending GeoItem with audio and visual information text,
 * codes, an elevator flag, an external id, modes, its parent StopArea and wheelchair boarding as a
 * Toggle, all exposed to Gson. Callers read and write these through the matching accessors, except
 * codes, which can only be set. The parent link is one reference; nothing here adds this point to
 * that area's own stopPoints list.
 */
package app.transit3;

import java.util.List;

import com.calberio.instantbase.model.Toggle;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class StopPoint extends GeoItem {
    @Expose
    @SerializedName("audioInformation")
    private String audioInformation;
    /**
     * Uses app.line3.Code like StopArea; it can be set but has no getter here.
     */
    @Expose
    @SerializedName("codes")
    private List<app.line3.Code> codes;
    /**
     * Defaults to false when the JSON leaves the key out or the object is built in code.
     */
    @Expose
    @SerializedName("existingElevator")
    private boolean existingElevator = false;
    @Expose
    @SerializedName("extId1")
    private String extId1;
    @Expose
    @SerializedName("modes")
    private List<String> modes;
    /**
     * The parent area. StopArea holds a stopPoints list for the opposite direction, and
     * setStopArea does not update that list.
     */
    @Expose
    @SerializedName("stopArea")
    private StopArea stopArea;
    @Expose
    @SerializedName("visualInformation")
    private String visualInformation;
    /**
     * A Toggle rather than the string StopArea keeps for the same key, so Gson needs the JSON
     * value in a form Toggle accepts.
     */
    @Expose
    @SerializedName("wheelchairBoarding")
    private Toggle wheelchairBoarding;

    /**
     * Returns the text as stored, which is null when the JSON omitted it; getVisualInformation
     * behaves the same way.
     */
    public String getAudioInformation() {
        return this.audioInformation;
    }

    public boolean getExistingElevator() {
        return this.existingElevator;
    }

    public String getExtId1() {
        return this.extId1;
    }

    public List<String> getModes() {
        return this.modes;
    }

    public StopArea getStopArea() {
        return this.stopArea;
    }

    public String getVisualInformation() {
        return this.visualInformation;
    }

    public Toggle getWheelchairBoarding() {
        return this.wheelchairBoarding;
    }

    public void setAudioInformation(String audioInformation) {
        this.audioInformation = audioInformation;
    }

    public void setExistingElevator(boolean existingElevator) {
        this.existingElevator = existingElevator;
    }

    public void setExtId1(String extId1) {
        this.extId1 = extId1;
    }

    public void setModes(List<String> list) {
        this.modes = list;
    }

    /**
     * Replaces only this reference; the previous or new area's stopPoints list is left as it is.
     */
    public void setStopArea(StopArea stopArea) {
        this.stopArea = stopArea;
    }

    public void setWheelchairBoarding(Toggle toggle) {
        this.wheelchairBoarding = toggle;
    }

    public void setCodes(List<app.line3.Code> list) {
        this.codes = list;
    }
}
