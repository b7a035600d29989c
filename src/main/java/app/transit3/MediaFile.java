/*
 * A named URL; TransportLine uses lists of these for its map and schedule files.
 */
package app.transit3;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class MediaFile {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("url")
    private String url;

    public String getName() {
        return this.name;
    }

    public String getUrl() {
        return this.url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Gson uses this no-argument constructor to create an instance before it fills the fields from
     * JSON.
     */
    public MediaFile() {
    }

    /**
     * Builds an entry in code, without going through JSON.
     */
    public MediaFile(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
