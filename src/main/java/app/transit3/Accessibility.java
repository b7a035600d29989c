/*
 * Holds four accessibility ratings for a transport line (audio, bike on board, visual and
 * wheelchairs), each a value of the nested AccessLevel enum and mapped to JSON keys by Gson
 * annotations. TransportLine stores one of these as its mobility facilities.
 */
package app.transit3;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Accessibility {
    @Expose
    @SerializedName("audio")
    private AccessLevel audio;
    @Expose
    @SerializedName("bikeOnBoard")
    private AccessLevel bikeOnBoard;
    @Expose
    @SerializedName("visual")
    private AccessLevel visual;
    @Expose
    @SerializedName("wheelchairs")
    private AccessLevel wheelchairs;

    public void setAudio(AccessLevel accessLevel) {
        this.audio = accessLevel;
    }

    public void setVisual(AccessLevel accessLevel) {
        this.visual = accessLevel;
    }

    public void setWheelchairs(AccessLevel accessLevel) {
        this.wheelchairs = accessLevel;
    }

    /**
     * Gson matches JSON strings to these constants by name, so a string that matches none of them
     * leaves the field null.
     */
    public enum AccessLevel {
        NO_INFO,
        AVAILABLE,
        NOT_AVAILABLE,
        AVAILABLE_W_RAMP;
    }
}
