/*
 * A stop area extends GeoItem with codes, an elevator flag, an external id, the transport lines
 * serving it, modes, its stop points and a wheelchair-boarding string, all exposed to Gson. Its
 * codes are app.line3.Code, not this package's Code. Only the elevator flag and the modes have
 * getters; the other values are set here or from JSON.
 */
package app.transit3;

import java.util.List;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class StopArea extends GeoItem {
    @Expose
    @SerializedName("codes")
    private List<app.line3.Code> codes;
    /**
     * Starts as false, so a new object, or JSON without the key, reads as having no elevator.
     */
    @Expose
    @SerializedName("existingElevator")
    private boolean existingElevator = false;
    @Expose
    @SerializedName("extId1")
    private String extId1;
    @Expose
    @SerializedName("lines")
    private List<TransportLine> lines;
    @Expose
    @SerializedName("modes")
    private List<String> modes;
    /**
     * Has no setter, so this list is filled only from JSON and is null otherwise.
     */
    @Expose
    @SerializedName("stopPoints")
    private List<StopPoint> stopPoints;
    /**
     * A plain string here, while StopPoint reads the same JSON key as a Toggle.
     */
    @Expose
    @SerializedName("wheelchairBoarding")
    private String wheelchairBoarding;

    public boolean getExistingElevator() {
        return this.existingElevator;
    }

    public List<String> getModes() {
        return this.modes;
    }

    public void setExistingElevator(boolean existingElevator) {
        this.existingElevator = existingElevator;
    }

    public void setExtId1(String extId1) {
        this.extId1 = extId1;
    }

    public void setLines(List<TransportLine> list) {
        this.lines = list;
    }

    public void setModes(List<String> list) {
        this.modes = list;
    }

    public void setCodes(List<app.line3.Code> list) {
        this.codes = list;
    }
}
