/*
 * Copies the node's isMasked state: masked gives Mask, unless its maskSource is "DefaultMask";
 * unmasked gives UnMask; a null node or unset flag gives Inherit.
 */
package app.norlavo.masking2

import masking.ViewLight

internal class ParentMaskRule(private val node: ViewLight?) : () -> MaskDecision {
    override fun invoke(): MaskDecision {
        return when {
            node?.isMasked == true && node.maskSource != "DefaultMask" -> MaskDecision.Mask("ParentMask")
            node?.isMasked == false -> MaskDecision.UnMask("ParentMask")
            else -> MaskDecision.Inherit
        }
    }
}
