/*
 * Follows the node's own isMasked flag: true masks, false unmasks, and any other value (such as
 * null) returns Inherit.
 */
package app.norlavo.masking2

import masking.ViewLight

internal class InstanceOrTypeRule(private val node: ViewLight) : () -> MaskDecision {
    override fun invoke(): MaskDecision {
        return when {
            node.isMasked == true -> MaskDecision.Mask("InstanceOrType")
            node.isMasked == false -> MaskDecision.UnMask("InstanceOrType")
            else -> MaskDecision.Inherit
        }
    }
}
