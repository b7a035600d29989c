package app.bottombar

/**
 * Both flags are mutable and independent; nothing here stops both being true.
 */
class VisibilityOverride(
    /**
     * Set to true if the host wants to force the bottom bar to be shown
     */
    var forceShow: Boolean = false,
    /**
     * Set to true if the host wants to force the bottom bar to be hidden
     */
    var forceHide: Boolean = false
) : NavOption
