/*
 * Stores the string as a one-element list under ContentDescription.
 */
package ui.semantics

fun SemanticsPropertyReceiver.setContentDescription(value: String) {
    this[SemanticsProperties.ContentDescription] = listOf(value)
}
