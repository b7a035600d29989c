/*
 * A typed code, a type string with its value, filled by Gson; Park and TransportLine keep lists of
 * these.
 */
package app.transit3;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Code {
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("value")
    private String value;
}
