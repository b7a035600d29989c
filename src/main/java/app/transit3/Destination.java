/*
 * Describes one destination of a transport line: its direction, display text, id and info, read by
 * Gson. TransportLine keeps a list of these, and the info field has no getter.
 */
package app.transit3;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Destination {
    @Expose
    @SerializedName("direction")
    private Direction direction;
    @Expose
    @SerializedName("display")
    private String display;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("info")
    private String info;

    public Direction getDirection() {
        return this.direction;
    }

    public String getDisplay() {
        return this.display;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Two trip directions, also used by DirectionRef as its serialized type.
     */
    public enum Direction {
        OUTWARD,
        RETURN
    }
}
