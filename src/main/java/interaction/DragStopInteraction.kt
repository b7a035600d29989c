package interaction

/**
 * An [Interaction] that holds the [DragInteractionStart] it belongs to.
 *
 * @see DragStartInteraction
 */
class DragStopInteraction(val start: DragInteractionStart) : Interaction
