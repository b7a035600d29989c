/*
 * Sealed press marker, so a when over its subtypes needs no else branch.
 */
package interaction

sealed interface PressInteraction : Interaction
