package interaction

/**
 * A [PressInteraction] that refers to an earlier [PressInteractionPress].
 *
 * @see PressInteractionPress
 */
class PressInteractionRelease(val press: PressInteractionPress) : PressInteraction
