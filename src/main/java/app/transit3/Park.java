/*
 * A ParkAndRide entry that also carries a list of Code values from the JSON "codes" key.
 */
package app.transit3;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class Park extends ParkAndRide {
    @SerializedName("codes")
    private List<Code> codes;
}
