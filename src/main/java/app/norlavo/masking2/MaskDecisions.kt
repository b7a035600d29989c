/*
 * Chains rules: a Mask or UnMask already reached is kept without invoking the rule, and only
 * Inherit runs it.
 */
package app.norlavo.masking2

fun MaskDecision.resolveMask(
    rule: () -> MaskDecision,
): MaskDecision {
    return when (this) {
        MaskDecision.Inherit -> {
            rule()
        }

        is MaskDecision.Mask, is MaskDecision.UnMask -> {
            this
        }
    }
}
