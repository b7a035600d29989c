package interaction

/**
 * An [Interaction] that holds the [HoverInteraction] it belongs to.
 */
class HoverEnterInteraction(val enter: HoverInteraction) : Interaction
