/*
 * Result of one rule: Mask and UnMask carry a source label naming the rule, while Inherit defers.
 */
package app.norlavo.masking2

sealed class MaskDecision {
    data class Mask(val source: String) : MaskDecision()
    data class UnMask(val source: String) : MaskDecision()
    object Inherit : MaskDecision()
}
