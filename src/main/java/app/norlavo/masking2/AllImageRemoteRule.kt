/*
 * Returns Mask with source "AllImageRemote" only when config.allImageRemote is true; any other
 * value gives Inherit, so later rules decide.
 */
package app.norlavo.masking2

import config.SdkConfiguration

internal class AllImageRemoteRule(private val config: SdkConfiguration) : () -> MaskDecision {

    override fun invoke(): MaskDecision {
        return when (config.allImageRemote) {
            true -> MaskDecision.Mask("AllImageRemote")
            else -> MaskDecision.Inherit
        }
    }
}
