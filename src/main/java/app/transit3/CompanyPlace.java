package app.transit3;

/**
 * Adds company fields to GeoItem's id, name and coordinates.
 */
public class CompanyPlace extends GeoItem {
    @n00.c_2("company")
    private String company;
    @n00.c_2("info")
    private String info;
    @n00.c_2("operatorId")
    private String operatorId;
}
