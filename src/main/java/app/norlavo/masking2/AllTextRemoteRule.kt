/*
 * Masks all text when the remote textMasking c() is true; a missing maskingConfig or textMasking,
 * or a null result, counts as false and gives Inherit.
 */
package app.norlavo.masking2

import config.SdkConfiguration

internal class AllTextRemoteRule(private val config: SdkConfiguration) : () -> MaskDecision {
    override fun invoke(): MaskDecision {
        val maskAllText = config.maskingConfig?.textMasking?.c() ?: false

        return if (maskAllText) MaskDecision.Mask("AllTextRemote") else MaskDecision.Inherit
    }
}
