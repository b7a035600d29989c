/*
 * Wraps a FeatureKey as a StartActivityForResultContract payload with value equality: two payloads
 * are equal exactly when their nodes are equal, and the hash is the node's hash.
 */
package compose

import contract.StartActivityForResultContract
import node.FeatureKey

internal class ComposeGestureTargetPayload(
    val node: FeatureKey
) : StartActivityForResultContract.Payload {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComposeGestureTargetPayload) return false

        if (node != other.node) return false

        return true
    }

    override fun hashCode(): Int {
        return node.hashCode()
    }

    override fun toString(): String {
        return "ComposeGestureTargetPayload(node=$node)"
    }
}
