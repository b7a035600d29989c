/*
 * Bundles an action with its identifier and an optional background tint.
 */
package app.actions2

import app.action.Action

data class PrimaryActionInfo(
    val id: String, val action: Action,
    val backgroundTint: Int?
)
