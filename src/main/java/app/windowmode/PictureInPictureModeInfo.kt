package app.windowmode

import android.content.res.Configuration

/**
 * Information about picture-in-picture mode and its associated configuration,
 * passed to [PictureInPictureModeProvider] listeners.
 */
class PictureInPictureModeInfo {
    /**
     * Whether the activity is currently in picture-in-picture mode.
     */
    val isInPictureInPictureMode: Boolean

    /**
     * The new configuration that came with the change, if one was given.
     */
    var configuration: Configuration? = null

    /**
     * Constructs the object for picture-in-picture mode callback.
     *
     * @param isInPictureInPictureMode whether the activity is in picture-in-picture mode.
     */
    constructor(isInPictureInPictureMode: Boolean) {
        // Only this constructor leaves configuration null, so listeners must handle a change that
        // arrived without a configuration.
        this.isInPictureInPictureMode = isInPictureInPictureMode
    }

    /**
     * Constructs the object for picture-in-picture mode callback.
     *
     * @param isInPictureInPictureMode whether the activity is in picture-in-picture mode.
     * @param newConfig the new configuration.
     */
    constructor(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        this.isInPictureInPictureMode = isInPictureInPictureMode
        // Configuration is a var, so it can still be replaced after construction.
        this.configuration = newConfig
    }
}
