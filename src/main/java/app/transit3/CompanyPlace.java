/*
 * Adds a company name, info text and operator id to the shared GeoItem fields; Place refers to one
 * through its companyPlace field.
 */
package app.transit3;

import com.google.gson.annotations.SerializedName;

public class CompanyPlace extends GeoItem {
    @SerializedName("company")
    private String company;
    @SerializedName("info")
    private String info;
    @SerializedName("operatorId")
    private String operatorId;
}
