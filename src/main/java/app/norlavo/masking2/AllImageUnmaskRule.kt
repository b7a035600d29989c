/*
 * Returns UnMask, tagged "AllImageRemote", only when allImageRemote is false; any other value
 * returns Inherit and defers the decision.
 */
package app.norlavo.masking2

import config.SdkConfiguration

internal class AllImageUnmaskRule(private val config: SdkConfiguration) : () -> MaskDecision {

    override fun invoke(): MaskDecision {
        return when (config.allImageRemote) {
            false -> MaskDecision.UnMask("AllImageRemote")
            else -> MaskDecision.Inherit
        }
    }
}
