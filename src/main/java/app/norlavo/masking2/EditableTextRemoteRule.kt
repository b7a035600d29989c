/*
 * Masks when textMasking c() is true or d()?.b() is true; otherwise, including a missing config,
 * it returns Inherit.
 */
package app.norlavo.masking2

import config.SdkConfiguration

internal class EditableTextRemoteRule(private val config: SdkConfiguration) : () -> MaskDecision {
    override fun invoke(): MaskDecision {
        val textMasking = config.maskingConfig?.textMasking
        val maskEditableText = textMasking?.let {
            it.c() == true || it.d()?.b() == true
        } ?: false

        return if (maskEditableText) MaskDecision.Mask("EditableTextRemote") else MaskDecision.Inherit
    }
}
