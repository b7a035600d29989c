package interaction

/**
 * An [Interaction] that holds the [DragInteractionStart] it belongs to.
 */
class DragStartInteraction(val start: DragInteractionStart) : Interaction
