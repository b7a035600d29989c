package app.transit3;

/**
 * Adds only an operator id to GeoItem.
 */
public class RideSharingPark extends GeoItem {
    @n00.c_2("operatorId")
    private String operatorId;
}
