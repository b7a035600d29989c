package app.transit3;

/**
 * Each field is an AccessLevel or null when absent.
 */
public class Accessibility {
    @n00.a_2
    @n00.c_2("audio")
    private AccessLevel audio;
    /**
     * bikeOnBoard has no setter here.
     */
    @n00.a_2
    @n00.c_2("bikeOnBoard")
    private AccessLevel bikeOnBoard;
    @n00.a_2
    @n00.c_2("visual")
    private AccessLevel visual;
    @n00.a_2
    @n00.c_2("wheelchairs")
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
     * NO_INFO is an explicit value and differs from an absent field, which stays null.
     */
    public enum AccessLevel {
        NO_INFO,
        AVAILABLE,
        NOT_AVAILABLE,
        AVAILABLE_W_RAMP;
    }
}
