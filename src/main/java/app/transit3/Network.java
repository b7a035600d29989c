/*
 * Identifies a sub-network by id and name; TransportLine holds one as its subNetwork.
 */
package app.transit3;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Network {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;

    public String getName() {
        return this.name;
    }

    /**
     * The id can be set here or from JSON, but no getter returns it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
