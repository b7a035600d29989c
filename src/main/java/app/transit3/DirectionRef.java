/*
 * Names a direction of travel by pairing a Destination.Direction with a display name. Values are
 * given only through the constructor and read through getters, so an instance keeps what it was
 * built with.
 */
package app.transit3;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class DirectionRef {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("type")
    private Destination.Direction type;

    /**
     * The direction is stored in the field that Gson writes under the JSON key "type".
     */
    public DirectionRef(Destination.Direction direction, String name) {
        this.type = direction;
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public Destination.Direction getType() {
        return this.type;
    }
}
