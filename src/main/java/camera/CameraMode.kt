/*
 * Defines the six camera modes a map can be in, each a singleton that carries its map option
 * constants, whether the camera is free, and a selector that picks an option from GuidanceOptions.
 * Callers get the selector first and then apply it to the current options. For FollowingUser2D,
 * FollowingUser3D, Free2D and Free3D the selector reads centerJourneyIcon. For CenterJourney it
 * returns a fixed constant, and for Unknown it returns null. Transitions between modes and the
 * camera updates for each mode live in the extension functions of CameraModeKt.kt.
 */
package camera

import app.guidance2.GuidanceOptions
import app.map.constants.MapConstants

sealed class CameraMode {
    /**
     * Returns a function rather than a value, so the option is read from whichever GuidanceOptions
     * the caller passes in at the time of the call.
     */
    abstract fun getOptionSelector(): (GuidanceOptions) -> Int?
    abstract val secondaryOption: Int?
    abstract val primaryOption: Int?
    abstract val isFree: Boolean


    /**
     * Carries no option of any kind, and cameraUpdateFor returns null for it, so this mode never
     * moves the camera.
     */
    data object UnknownMode : CameraMode() {
        override fun getOptionSelector(): (GuidanceOptions) -> Int? = { noOption() }
        override val secondaryOption: Int? = null
        override val primaryOption: Int? = null
        override val isFree: Boolean = false
        override fun toString() = "Unknown"

        private fun noOption(): Int? = null
    }

    data object FollowingUser2DMode : CameraMode() {
        override fun getOptionSelector(): (GuidanceOptions) -> Int? = { optionValue(it) }
        override val secondaryOption: Int = MapConstants.SECONDARY_OPTION
        override val primaryOption: Int = MapConstants.OPTION_2D
        override val isFree: Boolean = false
        override fun toString() = "FollowingUser2D"

        private fun optionValue(options: GuidanceOptions): Int = options.centerJourneyIcon
    }

    data object FollowingUser3DMode : CameraMode() {
        override fun getOptionSelector(): (GuidanceOptions) -> Int? = { optionValue(it) }
        /**
         * Unlike Free3DMode and the 2D modes, this mode has no secondary option.
         */
        override val secondaryOption: Int? = null
        override val primaryOption: Int = MapConstants.OPTION_3D
        override val isFree: Boolean = false
        override fun toString() = "FollowingUser3D"

        private fun optionValue(options: GuidanceOptions): Int = options.centerJourneyIcon
    }

    data object Free2DMode : CameraMode() {
        override fun getOptionSelector(): (GuidanceOptions) -> Int? = { optionValue(it) }
        override val secondaryOption: Int = MapConstants.SECONDARY_OPTION
        override val primaryOption: Int = MapConstants.OPTION_2D
        override val isFree: Boolean = true
        override fun toString() = "Free2D"

        private fun optionValue(options: GuidanceOptions): Int = options.centerJourneyIcon
    }

    data object Free3DMode : CameraMode() {
        override fun getOptionSelector(): (GuidanceOptions) -> Int? = { optionValue(it) }
        override val secondaryOption: Int = MapConstants.SECONDARY_OPTION
        override val primaryOption: Int = MapConstants.OPTION_3D
        override val isFree: Boolean = true
        override fun toString() = "Free3D"

        private fun optionValue(options: GuidanceOptions): Int = options.centerJourneyIcon
    }

    data object CenterJourneyMode : CameraMode() {
        /**
         * Ignores the options passed in and always yields CENTER_JOURNEY_OPTION.
         */
        override fun getOptionSelector(): (GuidanceOptions) -> Int? = { centerJourneyOption() }
        override val secondaryOption: Int? = null
        override val primaryOption: Int = MapConstants.OPTION_2D
        override val isFree: Boolean = true
        override fun toString() = "CenterJourney"

        private fun centerJourneyOption(): Int = MapConstants.CENTER_JOURNEY_OPTION
    }
}
