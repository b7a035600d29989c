/*
 * Masks whenever maskLevel is anything other than NONE; NONE gives Inherit, so the other rules
 * decide.
 */
package app.norlavo.masking2

import session.replay.masking.MaskLevel

internal class ForceMaskRule(private val maskLevel: MaskLevel) : () -> MaskDecision {
    override fun invoke(): MaskDecision {
        return if (maskLevel == MaskLevel.NONE) MaskDecision.Inherit else MaskDecision.Mask("Force")
    }
}
