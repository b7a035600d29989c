package app.windowmode

import android.content.res.Configuration

/**
 * Information about multi-window mode and its associated configuration,
 * passed to [MultiWindowModeProvider] listeners.
 */
class MultiWindowModeInfo {
    /**
     * Whether the activity is currently in multi-window mode.
     */
    val isInMultiWindowMode: Boolean

    /**
     * The new configuration that came with the change, if one was given.
     */
    var configuration: Configuration? = null

    /**
     * Constructs the object for multi-window callback.
     *
     * @param isInMultiWindowMode whether the activity is in multi-window mode.
     */
    constructor(isInMultiWindowMode: Boolean) {
        // Only this constructor leaves configuration null, so listeners must handle a change that
        // arrived without a configuration.
        this.isInMultiWindowMode = isInMultiWindowMode
    }

    /**
     * Constructs the object for multi-window callback.
     *
     * @param isInMultiWindowMode whether the activity is in multi-window mode.
     * @param newConfig the new configuration.
     */
    constructor(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        this.isInMultiWindowMode = isInMultiWindowMode
        // Configuration is a var, so it can still be replaced after construction.
        this.configuration = newConfig
    }
}
