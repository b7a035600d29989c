package interaction

/**
 * A [PressInteraction] at [pressPosition].
 */
class PressInteractionPress(val pressPosition: Long) : PressInteraction
