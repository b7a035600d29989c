package app.accessibility2;

/**
 * Motion preferences used to guide animation behavior.
 */
public enum MotionPreference {

    /**
     * Full motion enabled.
     */
    STANDARD_MOTION,

    /**
     * Motion should be reduced or disabled.
     */
    REDUCED_MOTION
}
