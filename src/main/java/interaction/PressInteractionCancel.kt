package interaction

/**
 * A [PressInteraction] that refers to an earlier [PressInteractionPress].
 *
 * @see PressInteractionPress
 */
class PressInteractionCancel(val press: PressInteractionPress) : PressInteraction
