/*
 * Returns a new InteractionSourceImpl per call, so sources never share one flow.
 */
package interaction

fun createMutableInteractionSource(): MutableInteractionSource = InteractionSourceImpl()
