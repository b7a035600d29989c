package interaction

/**
 * An [Interaction] that ends the given [FocusInteraction].
 *
 * @see FocusInteraction
 */
class UnfocusInteraction(val focus: FocusInteraction) : Interaction
