package app.transit3;

import java.util.List;

/**
 * Holds a stop area. existingElevator defaults to false, and the list fields can be null.
 */
public class StopArea extends GeoItem {
    @n00.a_2
    @n00.c_2("codes")
    private List<Code> codes;
    @n00.a_2
    @n00.c_2("existingElevator")
    private boolean existingElevator = false;
    @n00.a_2
    @n00.c_2("extId1")
    private String extId1;
    @n00.a_2
    @n00.c_2("lines")
    private List<TransportLine> lines;
    @n00.a_2
    @n00.c_2("modes")
    private List<String> modes;
    @n00.a_2
    @n00.c_2("stopPoints")
    private List<StopPoint> stopPoints;
    /**
     * Here wheelchairBoarding is a plain string, unlike the Toggle in StopPoint.
     */
    @n00.a_2
    @n00.c_2("wheelchairBoarding")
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
}
