/*
 * An action value holding a label resource, an enabled flag and an optional tag.
 */
package com.calberio.core.feature.rocket

import com.calberio.core.feature.rocket.RocketHubItem.Action

data class EnterBikeAllowance(
    override val actionResName: Int,
    override val enabled: Boolean,
    override val tag: String?
) : Action()
